/*
 * Turns | * ? " = into spaces, deletes brackets and punctuation so "(22) 123-45" becomes "22
 * 12345", spaces out @, and lowercases the text before passing it on.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait PhoneNoiseFilter extends PageContentFilter {
    abstract override def filterContent(content: String) = super.filterContent(
            content.replaceAll("[\\|*?\"=]+", " ").replaceAll("[\\(\\)\\+\\-\\.,:;]+", "").replaceAll("@", " @ ").toLowerCase
        )
}
