/*
 * Strips HTML tags, including a partial tag cut off at either end, then hands the text on.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait HtmlBracketFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String = {
        // For example, "a>b<i>c<d" loses "a>", then "<d", then "<i>", giving "b c" after trimming.
        val res = content.replaceAll("^[^<]*>", " ").replaceAll("<[^>]*$", " ").replaceAll("(?s)<[^>]*>", " ").trim
        super.filterContent(res)
    }
}
