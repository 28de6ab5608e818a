/*
 * Trains a wrapped bag classifier on a reduced vocabulary. Each added bag goes to the collector
 * for its class and is also kept with its class. Train asks the feature selector for weights built
 * from both collectors' features. It then keeps only the selected words of each stored bag, passes
 * those bags to the wrapped trainer and trains it, so all data must be added before train.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.{FreqBagOf, WebPage}

import scala.collection.mutable.ListBuffer

class FeatureChoosingTrainer(val trainer: BagTrainer, featureSelecter: FeatureSelectStrategy,
                             homepageTrainer: BayesClassDataCollector, otherTrainer: BayesClassDataCollector) extends BagTrainer {

  def this(trainer: BagTrainer, featSel: FeatureSelectStrategy) = {
    this(trainer, featSel, new BayesBinaryDataCollector(), new BayesBinaryDataCollector())
  }

  def this(trainer: BagTrainer) {
    this(trainer, new AllSelector())
  }

  private val pages = new ListBuffer[Tuple2[FreqBagOf[String], ClassType]]()

  def addData(bag: FreqBagOf[String], className: ClassType): Unit = {
    className match {
      case HomClass => homepageTrainer.addBag(bag)
      case NoHomClass => otherTrainer.addBag(bag)
    }
    pages += Tuple2(bag, className)
  }

  def train(): Unit = {
    val features = featureSelecter.selectFeaturesWeights(homepageTrainer.getFeatures, otherTrainer.getFeatures).keySet
    pages.foreach { case (pageTerms, className) =>
      // Only the keys of the selected weights are used; words outside them are dropped together
      // with their counts.
      val filteredTerms = pageTerms.words.filter(x => features.contains(x._1))
      trainer.addData(new FreqBagOf[String](filteredTerms), className)
    }
    trainer.train()
  }

  def train(dataset: List[Tuple2[WebPage, ClassType]]): Unit = {
    dataset.foreach {
      x => addData(x._1, x._2)
    }
    train()
  }

  def addData(webPage: WebPage, className: ClassType): Unit = {
    addData(webPage.terms, className)
  }

  def saveModel(filename: String) = {
    trainer.saveModel(filename)
  }

  def saveModel() = {
    trainer.saveModel()
  }
}
