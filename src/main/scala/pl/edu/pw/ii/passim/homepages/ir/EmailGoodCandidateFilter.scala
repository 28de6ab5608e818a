/*
 * Replaces each span from [email] to the next [/email] that contains no opening bracket in between
 * with the good-candidate tag. It then hands the result to the next filter in the stack.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

trait EmailGoodCandidateFilter extends PageContentFilter {
  abstract override def filterContent(content: String): String = {
    var _content = EmailInfoConfiguration.infoBracketsRegex.r.replaceAllIn(content, EmailInfoConfiguration.goodCandidateTag)

    def processTag(emailInTags: String, s: String) = {
      val replaced = EmailInfoConfiguration.candidateRegex.r.replaceAllIn(s, EmailInfoConfiguration.goodCandidateTag)
      val replacedFirstTags = "(?s)<[^>]*" + EmailInfoConfiguration.goodCandidateTag.trim + "[^<>]*>".r.replaceAllIn(replaced, EmailInfoConfiguration.goodCandidateTag)
      replacedFirstTags
    }
    super.filterContent(_content)
  }
}
