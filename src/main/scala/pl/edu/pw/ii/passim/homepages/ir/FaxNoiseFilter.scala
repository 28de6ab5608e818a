/*
 * Blanks pipes, stars and quote-like symbols, deletes number punctuation such as "-" and ".",
 * spaces out "@", then lowercases.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait FaxNoiseFilter extends PageContentFilter {
	abstract override def filterContent(content: String) = {
		val res = content.
		replaceAll("[\\|*?\"=]+", " ").
		replaceAll("[\\(\\)\\+\\-\\.,:;]+", "").
		replaceAll("@", " @ ").
		toLowerCase

		super.filterContent(res)
	}
}
