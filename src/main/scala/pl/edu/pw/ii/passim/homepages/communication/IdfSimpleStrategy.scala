package pl.edu.pw.ii.passim.homepages.communication

/**
 * Prosty sposób obliczania wartości Idf
 *  - bazuje na ogólnej liczbie dokumentów - ch
 *  - bazuje na liczbie wystąpień term i - chi
 *
 *  oblicza Idf ze wzoru:
 *
 *  idf = ch / chi
 */
class IdfSimpleStrategy extends IdfComputeStrategy {
  def computeIdf(wordToFreqOccurance: Map[String, Int], dataSize: Int): Map[String, Double] =
    // Example: 100 documents and a word found in 4 give 25.0; a zero count gives Infinity.
    wordToFreqOccurance mapValues (v => dataSize.toDouble / v.toDouble)
}
