/*
 * Lowercases the text and ends the stacked-filter chain.
 */
package pl.edu.pw.ii.passim.homepages.ir

class PassingByFilter extends PageContentFilter {
    def filterContent(content: String): String = content.toLowerCase
}
