package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

trait EmailCandidateFilter extends PageContentFilter {
  abstract override def filterContent(content: String): String = {
    val replaced = EmailInfoConfiguration.candidateRegex.r.replaceAllIn(content, EmailInfoConfiguration.candidateDefaultTag)
    // whole html tags containing a candidate are replaced by the candidate tag
    val r = "(?s)<[^>]*" + EmailInfoConfiguration.candidateDefaultTag.trim + "[^<>]*>"
    // This must follow the address replacement, so an address inside an attribute turns its whole
    // HTML tag into one tag.
    val replacedFirstTags = r.r.replaceAllIn(replaced, EmailInfoConfiguration.candidateDefaultTag)
    super.filterContent(replacedFirstTags)
  }
}
