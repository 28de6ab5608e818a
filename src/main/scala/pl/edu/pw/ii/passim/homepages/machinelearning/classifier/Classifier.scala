/*
 * Common contract: score a web page, optionally given an owner name.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.WebPage

trait Classifier {
  def classify(webPage: WebPage): Double
  def classify(webPage: WebPage, ownerName: String): Double
}
