/*
 * Scores a bag by multiplying, for each bag word found in probs, its probability raised to the
 * word's frequency, then dividing by edge.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.{WebPage, FreqBagOf}

class BayesTfClassifier(val model: BayesModel) extends BayesClassifier {
  def this() = this(null)

  def setProbs(p: Map[String, Double]) { probs = p }

  def classify(bag: FreqBagOf[String]) = {
    var effective = 0
    var max = 0.0

    val res = bag.words.foldLeft(1.0) { case (value, (word, freq)) =>
      probs get word match {
        case None =>
          value
        case Some(prob) =>
          effective += 1
          val rr = value * power(prob, freq)
          // Tracks the largest running product for the debug print.
          if (rr > max) max = rr
          rr
      }
    }

    println("max TF: " + max)
    // With no matching word the product stays 1 and 0 is returned. A word with prob 0.5 and
    // frequency 2 contributes 0.25.
    if (res != 1) res / edge else 0
  }

  private def power(x: Double, n: Int): Double = if (n == 0) 1 else x * power(x, n-1)
}
