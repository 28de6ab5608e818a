/*
 * Collapses numbers into one tag.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait NumberFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String = {
        // For example, "22 555-01" first becomes "1", and then the digits become numbersTag. A
        // lone digit run is tagged the same way.
        val result = content.replaceAll("[0-9]+\\W+[0-9]+(\\W+[0-9]+)*", "1").replaceAll("[0-9]+", FaxInfoConfiguration.numbersTag)
        super.filterContent(result)
    }
}
