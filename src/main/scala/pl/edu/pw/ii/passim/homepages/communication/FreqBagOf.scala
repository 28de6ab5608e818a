package pl.edu.pw.ii.passim.homepages.communication

import pl.edu.pw.ii.passim.homepages.helpers.CollectionHelper

/**
 * Bag of items with the number of occurrences of each.
 */
case class FreqBagOf[T](words: Map[T, Int]) {
  /** Number of all occurrences in the bag. */
  def getWordSize: Int = words.values.sum

  /** The same items, each counted once. */
  def flatFreqs: FreqBagOf[T] = new FreqBagOf(words.map { case (word, _) => word -> 1 })

  /** Counts of both bags added item by item. */
  def union(other: FreqBagOf[T]): FreqBagOf[T] = new FreqBagOf(CollectionHelper.mergeMap(List(words, other.words))(_ + _))
}

object FreqBagOf {
  /** Lower-cased words of the text with their counts. */
  def toFreqBag(s: String): FreqBagOf[String] = new Text { val text = s.toLowerCase }.terms
}
