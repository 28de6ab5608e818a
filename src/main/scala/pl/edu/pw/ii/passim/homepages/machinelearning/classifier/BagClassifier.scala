/*
 * Extends Classifier with direct scoring of a word-frequency bag.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf

trait BagClassifier extends Classifier {
  def classify(bag: FreqBagOf[String]): Double
}
