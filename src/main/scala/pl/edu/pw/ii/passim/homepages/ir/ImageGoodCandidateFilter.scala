/*
 * Replaces each [pic]…[/pic] span, which has no '[' inside, with the good-candidate tag, then
 * passes the text on.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait ImageGoodCandidateFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String = {
        val res = ImageInfoConfiguration.infoBracketsRegex.r.replaceAllIn(content, ImageInfoConfiguration.goodCandidateTag)
        super.filterContent(res)
    }
}
