/*
 * Trains a liblinear model on a reduced vocabulary. addData feeds each page's terms into a
 * collector for its class and stores the page. train lets the feature selector choose terms from
 * both collectors, keeps only those terms in every stored page and passes the filtered bags to
 * LiblinearTrainer.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication._
import scala.collection.mutable.ListBuffer

class LiblinearFeatureChoosingTrainer(featureSelecter: FeatureSelectStrategy, homepageTrainer: BayesClassDataCollector, otherTrainer: BayesClassDataCollector) extends Trainer {
	
	/**
	 * Defaults to AllSelector with a separate binary Bayes collector for each class.
	 */
	def this() = this(new AllSelector, new BayesBinaryDataCollector, new BayesBinaryDataCollector)
		
	private val trainer = new LiblinearTrainer
	private val pages = new ListBuffer[(FreqBagOf[String], ClassType)]

	def train(): Unit = {
		// Only the keys of the selector's weight map are used; the weights themselves are ignored.
		val features = featureSelecter.selectFeaturesWeights(homepageTrainer.getFeatures, otherTrainer.getFeatures).keySet
		println("wybrane cechy: "+features.size+" "+features)
		// The inner trainer gets every page anew, so what an earlier call gave it goes first.
		trainer.dataCollector.clear()
		pages.foreach{ case (pageTerms, classType) =>
			val filteredTerms = pageTerms.words.filter(x => features.contains(x._1))
			println("page size: "+pageTerms.words.size)
			println("filtered size: "+filteredTerms.size+" "+filteredTerms)
			trainer.addData(new FreqBagOf[String](filteredTerms), classType)
		}
		trainer.train()
	}
	
	/**
	 * Pages added here join those already stored, so repeated calls train on the growing set.
	 */
	def train(dataset: List[(WebPage, ClassType)]): Unit = {
		dataset.foreach(x => addData(x._1, x._2))
		train()
	}
	
	def addData(webPage: WebPage, className: ClassType): Unit = {
		className match {
			case HomClass => homepageTrainer.addBag(webPage.terms)
			case NoHomClass => otherTrainer.addBag(webPage.terms)
		}
		// Stored so that train can filter each page again against the current feature set.
		pages += Tuple2(webPage.terms, className)
	}

	def saveModel(filename: String) = trainer.saveModel(filename)
	def saveModel() = trainer.saveModel()

	def getModel = trainer.getModel()
}
