/*
 * For each word in a whitespace-separated text, adds at most one to that word's count in the
 * shared result map, so the counts give how many texts contained each word.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

class WordClassifier {
	private val whitespaces = """\s+"""

	def createWordsMap(words: String, resultMap: WordsMap): WordsMap = {
		val localMap: WordsMap = new WordsMap
		// Leading white space would give an empty first word.
		words split whitespaces filter (_.nonEmpty) foreach {
			// localMap only marks words already seen in this call, so "a b a" adds 1 each to a and
			// b in resultMap, not 2 to a.
			nextWord =>	localMap.words get nextWord match {
				case Some(n) => localMap.words(nextWord) = n + 1
				case None => {
					localMap.words(nextWord) = 1
					resultMap.words get nextWord match {
						case Some(n) => resultMap.words(nextWord) = n + 1
						case None => resultMap.words(nextWord) = 1
					}
				}
			}
		}
		resultMap
	}
}
