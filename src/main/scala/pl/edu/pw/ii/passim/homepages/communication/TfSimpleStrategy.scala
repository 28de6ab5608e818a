/*
 * Normalizes a bag by dividing each word's count by the bag's getWordSize value.
 */
package pl.edu.pw.ii.passim.homepages.communication

class TfSimpleStrategy extends TfComputeStrategy {
  override def computeTf(bag: FreqBagOf[String]): Map[String, Double] = {
    val bagSize = bag.getWordSize
    bag.words mapValues (value => value.toDouble / bagSize.toDouble)
  }

}
