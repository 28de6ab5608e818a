/*
 * Pages whose text is "nothing" or empty are only counted; every other page is run through the
 * stacked filter chain, and its (id, filtered text) pair is kept.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.collection.mutable.ListBuffer

class FaxDataFilterContainer extends DataFilterContainer {
	private val data = ListBuffer[(String,String)]()

	private var nothings = 0
	private var bad = 0

	/**
	 * GoodCandidateFilter, the rightmost trait, rewrites the content first and hands it leftward
	 * through super.
	 */
	private val filter = new PassingByFilter with NumberFilter with FaxNoiseFilter with CandidateSurroundingsFilter with HtmlBracketFilter with CandidateFilter with ArnetminerBracketFilter with GoodCandidateFilter {}

	def getResult() = data

	def block(page: (String, String)) = {
		if(page._2 == "nothing")
			nothings += 1
		else if (page._2 == ""){
			bad += 1
		}
		else {
			val res = filter.filterContent(page._2)
			data += ((page._1, res))
		}

		data
	}

	def printInfo() {
		println("bez info(np fax): " + nothings)
		println("zle odczytane: " + bad)
		println("ok: " + data.size)
	}
}
