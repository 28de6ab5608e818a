/*
 * Scores a bag of words by multiplying, over every word in a loaded model, the ratio of two normal
 * densities of that word's tf-idf value, then scales the product by a stored edge value. The model
 * maps each word to (avg1, dev1, avg2, dev2). When the constructor receives an empty model, it
 * replaces the model, the edge and the converter's idf from a data file before any call to
 * classify. Web pages are reduced to their terms, and the owner name is ignored.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.BayesTfidfSaver
import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf
import pl.edu.pw.ii.passim.homepages.communication.TfidfConverter
import pl.edu.pw.ii.passim.homepages.communication.WebPage

class BayesTfidfClassifier (
  var model: Map[String, (Double, Double, Double, Double)], 
  var edge: Double,
  var converter: TfidfConverter
) extends Classifier {	
  // The constructor body runs once, so a non-empty model is used as given. An empty one makes the
  // loaded file overwrite all three inputs, which means converter must not be null in that case.
  if (model.isEmpty) {
    val m = BayesTfidfSaver.loadFromBinaryData("data/trainer-bayes-tfidf-data.xml")
    model = m._1
    edge = m._2
    converter.idf = m._3
  }

  def classify(webPage: WebPage, ownerName: String): Double = classify(webPage)

  def classify(bag: FreqBagOf[String]): Double = {
    var zeroAvgsCount = 0

    val bagTfidf = converter.computeTfidfVector(bag)

    // product over all words of the ratio of the two classes' normal densities
    val res = model.foldLeft(1.0)((result, m) => {
      val (word, (avg1, dev1, avg2, dev2)) = (m._1, m._2)
      bagTfidf.get(word) match {
        case None => {// word absent from the bag: tfidfValue = 0
          val sub1 = 0.0 - avg1
          val sub2 = 0.0 - avg2

          val ePower = ((sub2 * sub2)/(2*dev2*dev2))-((sub1 * sub1)/(2*dev1*dev1))
          result * (dev2/dev1) * math.exp(ePower)
        }
        case Some(tfidfValue) => {
          val sub1 = tfidfValue - avg1
          val sub2 = tfidfValue - avg2

          val ePower = ((sub2 * sub2)/(2*dev2*dev2))-((sub1 * sub1)/(2*dev1*dev1))
          result * (dev2/dev1) * math.exp(ePower)
        }
      }
    })

    return if (zeroAvgsCount > 0) {
      println("infinity " + zeroAvgsCount + " " + res)
      1E24
    } else if (zeroAvgsCount < 0) {
      println("zero " + zeroAvgsCount + " " + res)
      0.0
    } else if (res == 1.0) {
      println("nie sklasyfikowano!")
      1.0
    } else if (res.isNaN || res.isInfinity) {
      println("Nan lub infinite " + res)
      1E24
    } else {
      println("normalny " + (res/edge))
      res/edge
    }

  }

  def classify(webPage: WebPage): Double = {
    classify(webPage.terms);
  }
}
