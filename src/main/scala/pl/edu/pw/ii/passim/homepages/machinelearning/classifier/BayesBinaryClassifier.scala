/*
 * Scores a bag as the product of model probabilities chosen by word presence, divided by edge.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.{WebPage, FreqBagOf}

class BayesBinaryClassifier(val model: BayesModel) extends BayesClassifier {
  /**
   * With no model, probs must be set through setProbsss first, since classify(WebPage) reads the
   * model only when probs is empty.
   */
  def this() = this(null)

  def setProbsss(p: Map[String, Double]) { probs = p }

  def classify(bag: FreqBagOf[String]) = {
    val res = probs.foldLeft(1.0) { case (value, (word, prob)) =>
      // first character of the key marks the feature's index, the rest is the word
      val index = (word take 1).toInt
      // Index 1 multiplies only when the word is present, and index 0 only when it is absent. For
      // example, probs {"1cv"->0.5, "0spam"->0.2}, a bag holding only cv, and edge 2 give
      // 0.5*0.2/2 = 0.05.
      bag.words.get(word drop 1) match {
        case Some(freq) =>
          if (index == 0)
            value
          else
            value * prob
        case None =>
          if (index == 0)
            value * prob
          else
            value
      }
    }
    res / edge
  }
}
