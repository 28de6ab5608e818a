/*
 * Turns an HTML body into lowercase text by replacing each tag with a space, including a tag cut
 * off at the end of input.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

class PageBodyCleaner {
	private val htmlTagFindingRegex = """<\/?[^>]+(>|$)"""
	private val htmlTagReplace = " "

	def extractWords(htmlBody: String): String = {
		htmlBody.replaceAll(htmlTagFindingRegex, htmlTagReplace).toLowerCase
	}
}
