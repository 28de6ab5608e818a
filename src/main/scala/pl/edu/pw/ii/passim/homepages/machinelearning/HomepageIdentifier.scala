/*
 * Contract for choosing a researcher's homepages from scored candidate pages.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication._

trait HomepageIdentifier {
	def identifyHomepageForResearcher(homepages:List[(WebPage, Double)], researcherName: String): List[WebPage]
}
