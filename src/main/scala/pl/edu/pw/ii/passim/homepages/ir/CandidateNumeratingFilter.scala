/*
 * Rewrites default candidate tags one at a time into numbered tags, counting from zero, then
 * passes the text on.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

trait CandidateNumeratingFilter extends PageContentFilter {
  abstract override def filterContent(content: String): String = {
    var i = 0

    var done = false
    var currContent = content
    while (!done) {
      val after = currContent.replaceFirst(FaxInfoConfiguration.candidateDefaultTag.trim, FaxInfoConfiguration.genCandidateTag(i))
      i += 1
      // An unchanged string means no default tag remains, which ends the loop.
      if (after == currContent) {
        done = true
      }
      currContent = after
    }
    super.filterContent(currContent)
  }
}
