/*
 * Deletes every hyphen, then passes the text on.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait MinusFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String = 
        super.filterContent(content.replaceAll("-", ""))
}
