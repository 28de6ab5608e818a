/*
 * Keeps only the span from up to preWordNo words before the first candidate or good-candidate tag
 * to as many words after the last such tag. With no tag, it returns an empty string and skips the
 * rest of the stack.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

trait CandidateSurroundingsFilter extends PassingByFilter {
  abstract override def filterContent(content: String): String = {
    val beg = "(?s)(\\w+\\W+){0," + FaxInfoConfiguration.preWordNo + "}(" + FaxInfoConfiguration.candidateTag.trim + "|" + FaxInfoConfiguration.goodCandidateTag.trim + ")"
    // the end is searched in the reversed content, hence the reversed tags
    val end = "(?s)(\\w+\\W+){0," + FaxInfoConfiguration.preWordNo + "}(" + FaxInfoConfiguration.candidateTag.trim.reverse + "|" + FaxInfoConfiguration.goodCandidateTag.trim.reverse + ")"
    val m1 = beg.r.findFirstMatchIn(content)
    val m2 = end.r.findFirstMatchIn(content.reverse)
    if (m1.isDefined && m2.isDefined) {
      // A match start in the reversed text, subtracted from the length, is the end index in the
      // original text.
      super.filterContent(content.substring(m1.get.start, content.size - m2.get.start))
    } else {
      ""
    }
  }
}
