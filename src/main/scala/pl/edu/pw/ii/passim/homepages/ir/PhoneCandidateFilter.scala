/*
 * Replaces phone-candidate matches with the trimmed candidate tag, then passes the text on.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait PhoneCandidateFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String = {
        val res = PhoneInfoConfiguration.candidateRegex.r.replaceAllIn(content, PhoneInfoConfiguration.candidateDefaultTag.trim)
        super.filterContent(res)
    }
}
