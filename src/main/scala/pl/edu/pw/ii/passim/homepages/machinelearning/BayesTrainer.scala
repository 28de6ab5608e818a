/*
 * Trains a two-class word-ratio model that separates homepages from other pages. Term-frequency
 * bags are gathered per class through addData. Train then counts words per class in two
 * BayesTfDataCollector instances and turns the counts into smoothed ratio weights. It scores every
 * training bag with a BayesTfClassifier holding those weights and picks the score threshold that
 * misclassifies the fewest bags. Weights and threshold sit in mutable fields, so getModel and
 * saveModel reflect the last train call.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.{FreqBagOf, WebPage}
import collection.mutable.{ListBuffer, MapBuilder}
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.{BayesTfClassifier, StandardBayesModel}

class BayesTrainer extends BagTrainer with BinaryDataBayesModelSaveable {
  /**
   * Per-word ratio of homepage to non-homepage counts, each side plus one; unset until train runs.
   */
  var modelWeights:Map[String, Double] = _
  var edge:Double = 0
  private val homDataCollector = ListBuffer[FreqBagOf[String]]()
  private val noHomDataCollector = ListBuffer[FreqBagOf[String]]()
  private val homepageTrainer = new BayesTfDataCollector
  private val otherTrainer = new BayesTfDataCollector

  private val validationClassifier = new BayesTfClassifier

  /**
   * Trains on every bag added so far; the collectors are not emptied here.
   */
  def train() {
    this.trainWithBags(homDataCollector.result(), noHomDataCollector.result())
  }

  def addData(bag: FreqBagOf[String], className: ClassType) {
    className match {
      case HomClass => homDataCollector += bag
      case NoHomClass => noHomDataCollector += bag
    }
  }

  def addData(webPage: WebPage, className: ClassType) {
    addData(webPage.terms, className)
  }
  
  def train(dataset:List[(WebPage, ClassType)]) {
    dataset foreach (dataItem => {
      addData(dataItem._1, dataItem._2)
    })
    train()
  }

  private def trainWithBags(hom: List[FreqBagOf[String]], noHom: List[FreqBagOf[String]] ) {
    val estimator = 1.0
    val homProbs = new ListBuffer[Double]
    val noHomProbs = new ListBuffer[Double]
    // collect word quantities for both classes, counting from nothing on each training
    homepageTrainer.reset
    otherTrainer.reset

    hom foreach {bag => {
      homepageTrainer.addBag(bag)
    }}

    noHom foreach {bag => {
      otherTrainer.addBag(bag)
    }}

    // calculate probability and fill model
    val homFeatures = homepageTrainer.getFeatures.words
    val noHomFeatures = otherTrainer.getFeatures.words

    modelWeights = {
      val builder = new MapBuilder[String, Double, Map[String, Double]](Map())
      homFeatures foreach { case (word, count) => {
        // A word seen 3 times in homepages and once elsewhere gets (3+1)/(1+1) = 2.0.
        builder += word -> (count + estimator) / (noHomFeatures.getOrElse(word, 0) + estimator)
      }}
      noHomFeatures foreach { case (word, count) => {
        // Words already weighted above are skipped; a word seen only outside homepages, say 4
        // times, gets 1/(4+1) = 0.2.
        if(!homFeatures.contains(word))
          builder += word -> estimator / (count + estimator)
      }}
      builder.result()
    }

    validationClassifier.probs = modelWeights

    hom foreach {bag => homProbs += validationClassifier.classify(bag)}
    noHom foreach {bag => noHomProbs += validationClassifier.classify(bag)}

    // find split edge

    val sortedHom = homProbs.sortWith(_ < _)
    val sortedNoHom = noHomProbs.sortWith(_ < _)

    // The first tuple element is the threshold score; the other two are error counts.
    edge = findEdge(sortedHom, sortedNoHom)._1
  }

  private def unionBags(features1: Map[String, Int], features2: Map[String, Int], freqs: Map[String, Int]) = {
    val builder = new MapBuilder[String, Int, Map[String, Int]](Map())
    builder ++= features1
    features2 foreach { case (nextWord, count) =>
      freqs.find(_._1 == nextWord) match {
        case Some(tuple) =>
          features1.find(_._1 == nextWord) match {
            case Some(tuple1) =>
            case None =>
              builder += nextWord -> tuple._2
          }
        case None => builder += nextWord -> 0
      }
    }
    builder.result()
  }

  /**
   * Needs a non-empty list1, since head is taken. The fold starts at the worst error count, every
   * bag wrong. For each homepage score v, the error is the homepage scores before v plus the
   * non-homepage scores at or above v. Example: homepage [0.5, 2.0] and other [0.3, 1.0] give
   * errors 1 and 1. Strict < keeps the first, so the edge is 0.5.
   */
  private def findEdge(list1:ListBuffer[Double], list2:ListBuffer[Double]) = {
    var i1 = 0

    (((list1.head, list1.size, list2.size) /: list1) {
      (tuple, v) =>
        i1 += 1
        val bad2 = list2.count(_ >= v)
        if(bad2 + i1 - 1 < tuple._2 + tuple._3) (v, i1 - 1, bad2) else tuple
    })
  }

  def getModel() = {
    new StandardBayesModel(modelWeights, edge)
  }

  def saveModel(filename: String) {
    saveBinary((modelWeights, edge))(filename)
  }

  def saveModel() {
    saveBinary((modelWeights, edge))("data/trainer-bayes-data.xml")
  }
}
