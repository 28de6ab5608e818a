/*
 * Mutable word-to-count table that WordClassifier fills and WordFileWriter writes out.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

import scala.collection.mutable

class WordsMap {
	var words: mutable.Map[String, Int] = mutable.Map[String, Int]()
}
