/*
 * Replaces every match of the candidate pattern with the trimmed default candidate tag, then
 * passes the text down the filter stack.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

/**
 * filtr zastepujacy numery kandydatow odpowiednimi tagami
 */
trait CandidateFilter extends PageContentFilter {
  abstract override def filterContent(content: String): String = {

    val res = FaxInfoConfiguration.candidateRegex.r.replaceAllIn(content, FaxInfoConfiguration.candidateDefaultTag.trim)
    super.filterContent(res)
  }
}
