package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf

trait BayesClassDataCollector {
  protected var classWords = new scala.collection.mutable.MapBuilder[String, Int, Map[String, Int]](Map[String, Int]())
  protected val classWords2 = new collection.mutable.HashMap[String, Int]()

  /** Resets received data. */
  def reset {
    classWords.clear
    classWords2.clear
  }

  /** Adds a new bag to data collector. */
  def addBag(bag: FreqBagOf[String])

  /** Adds new bags to data collector. */
  def addBags(bags: Seq[FreqBagOf[String]]) {
    bags.foreach(addBag)
  }

  /**
   * Copies the current counts into an immutable map, so later bags don't change the returned
   * features.
   */
  def getFeatures(): FreqBagOf[String] = new FreqBagOf(classWords2.toMap)
}

/** Collects feature data for binary version of Bayes. */
class BayesBinaryDataCollector extends BayesClassDataCollector {
  /** Adds a new bag to data collector.
    *
    * Only presence of a feature in each bag is counted.
    *
    * @param bag
    *   bag of features
    */
  def addBag(bag: FreqBagOf[String]) = {
    bag.words.foreach { case(nextWord, count) =>
      // Counts bags containing the word and ignores its count, so two bags with "a"->3 give 1+1=2.
      classWords2(nextWord) = 1 + classWords2.getOrElse(nextWord, 0)
    }
  }
}

/** Collects feature data for using term frequency.
  */
class BayesTfDataCollector extends BayesClassDataCollector {
  /** Adds a new bag to data collector.
    *
    * Count of each term is incremented with the counts of term found in bag.
    *
    * @param bag
    *   bag of features
    */
  def addBag(bag: FreqBagOf[String]) = {
    bag.words.foreach { case(nextWord, count) =>
      // Sums occurrences across bags, so two bags with "a"->3 give 3+3=6.
      classWords2(nextWord) = count + classWords2.getOrElse(nextWord, 0)
    }
  }
}
