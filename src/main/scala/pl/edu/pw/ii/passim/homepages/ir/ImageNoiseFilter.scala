/*
 * Cleans the text of punctuation noise and pads '@' with spaces, so "a.b@c" becomes "ab @ c" in
 * lower case.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait ImageNoiseFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String =
        super.filterContent(content.replaceAll("[\\|\\*\\?\"\\=]+", " ").replaceAll("[\\(\\)\\+\\-\\.,:;]+", "").replaceAll("@", " @ ").toLowerCase)
    
}
