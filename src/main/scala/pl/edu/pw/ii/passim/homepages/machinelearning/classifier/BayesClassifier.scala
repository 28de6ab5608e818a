/*
 * Holds probs and edge, which start empty and 1.0. The first classify(WebPage) copies them from
 * model, then scores the page's terms; ownerName is ignored.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.{WebPage, FreqBagOf}

trait BayesClassifier extends Classifier {
  def model: BayesModel
  def classify(bag: FreqBagOf[String]): Double
  var edge: Double = 1.0

  var probs: Map[String, Double] = Map.empty

  def classify(webPage: WebPage) = {
    // The copy runs whenever probs is empty, so an empty model is reread on every call.
    if (probs.isEmpty) {
      probs = model.model
      edge = model.edge
    }
    classify(webPage.terms)
  }

  def classify(webPage: WebPage, ownerName: String) = classify(webPage)
}
