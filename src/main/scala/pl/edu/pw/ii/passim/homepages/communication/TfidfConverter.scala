/*
 * Turns word-frequency bags into TF-IDF maps. computeIdf builds idf from how many documents
 * contain each word. computeTfidfVector then weights each known word's tf by that idf.
 */
package pl.edu.pw.ii.passim.homepages.communication

import scala.collection.mutable

class TfidfConverter {

  var idf:Map[String, Double] = Map()
  val idfStrategy = new IdfSimpleStrategy
  val tfStrategy = new TfSimpleStrategy
  
  lazy val allWords = idf.toList map { e => e._1 }

  def reset() {
    idf = Map()
  }

  def computeTfidfVector(bag: FreqBagOf[String]): Map[String, Double] = {
    // Dropping words absent from idf keeps the idf lookup below from throwing.
    val filtered = new FreqBagOf(bag.words filter { entry => idf contains entry._1 })
    val tfVector = tfStrategy.computeTf(filtered)
    ((new mutable.MapBuilder[String, Double, Map[String, Double]](Map()) /: tfVector) {
      (builder, entry) => builder += (entry._1 -> entry._2 * idf(entry._1))
    }).result()
  }
  
  def transofrmToTfidf(documents: List[FreqBagOf[String]]): List[Map[String, Double]] = {
    // This must run before the mapping, or an empty idf would leave every vector empty.
    computeIdf(documents)
    documents map computeTfidfVector
  }

  def computeIdf(documents: List[FreqBagOf[String]]) {
    val wordToDocFreq = (new mutable.HashMap[String, Int] /: documents) {
      (buffer, of) =>
        (buffer /: of.words) {
          (map, tuple) =>
            {
              val word = tuple._1
              // Each key of a document's words map is visited once, so this counts the documents
              // containing the word rather than its occurrences.
              map += (word -> (1 + map.getOrElse(word, 0)))
            }
        }
        buffer
    }
    idf = idfStrategy.computeIdf(wordToDocFreq.toMap, documents.size)
  }
}
