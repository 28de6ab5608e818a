/*
 * Contract for pulling one piece of data, as a string, out of page content.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait Retriever {
	def retrieveData(content: String): String
}
