/*
 * Combines several classifiers into one multiplicative score, using a Java map from classifier to
 * weight that JavaConversions lets be folded like a Scala collection. Both classify methods
 * compute the same product, but one passes the owner name on to each classifier and logs the
 * outcome.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import java.util.Map
import scala.collection.JavaConversions._
import pl.edu.pw.ii.passim.homepages.communication.WebPage

class ComposedClassifier(classifiers: Map[Classifier, Double]) extends Classifier {
  private val scalaMapClassifiers: Map[Classifier, Double] = classifiers
  val bayes: BayesBinaryClassifier = new BayesBinaryClassifier();
  val title: TitleClassifier = new TitleClassifier();
  val uri: UriClassifier = new UriClassifier();

  def classify(webPage: WebPage): Double = {
    // The score starts at 1.0, so an empty map yields 1.0. A result above 1 is multiplied by its
    // weight and one below 1 is divided by it. With weight 2, a result of 3 contributes 6 and a
    // result of 0.5 contributes 0.25, while exactly 1 leaves the score unchanged.
    val res = scalaMapClassifiers.foldLeft[Double](1.0)((score, classToWeight) => {
      val classRes = classToWeight._1.classify(webPage)
      val weight = classToWeight._2
      if (classRes > 1.0) {
    	score * classRes * weight
      } else if (classRes < 1.0) {
        score * (classRes/weight)
      } else {
    	score
      }
    })
    return res
  }

  def classify(webPage: WebPage, ownerName: String): Double = {
    val res = scalaMapClassifiers.foldLeft[Double](1.0)((score, classToWeight) => {
      val classRes = classToWeight._1.classify(webPage, ownerName)
      val weight = classToWeight._2
      if (classRes > 1.0) {
    	score * classRes * weight
      } else if (classRes < 1.0) {
        score * (classRes/weight)
      } else {
    	score
      }
    })
    println(res + "[ComposedClassifier] " + ownerName + " " + webPage.url);
    return res
  }
}
