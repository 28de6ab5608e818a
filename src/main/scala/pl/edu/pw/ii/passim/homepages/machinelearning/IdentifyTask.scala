/*
 * Runs FirstOccuranceIdentifier for one fixed researcher as a task step and keeps the latest
 * answer so it can be read afterwards.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication._
import pl.edu.pw.ii.passim.homepages.controller.dsl._

class IdentifyTask(researcher: String) extends TaskInOut[List[(WebPage, Double)], List[WebPage]] {
	private val identifier = new FirstOccuranceIdentifier
	private var result: List[WebPage] = Nil

	override protected def block(in: List[(WebPage, Double)]): List[WebPage] = {
		result = identifier.identifyHomepageForResearcher(in, researcher)
		result
	}

	/**
	 * Nil until block has run; after that, the list from the most recent run.
	 */
	def getResult() = result
}
