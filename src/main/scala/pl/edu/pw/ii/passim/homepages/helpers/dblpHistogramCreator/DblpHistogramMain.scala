/*
 * Builds the histogram from data/dblp_homepages.xml, then closes the download client once that run
 * returns.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

object DblpHistogramMain {
	def main(args: Array[String]) = {
		println("dblp histogram start!")
		val controller = new Controller
		controller.makeWordStatistics("data/dblp_homepages.xml")
		println("dblp historgram stop!")
		controller.stop
	}
}
