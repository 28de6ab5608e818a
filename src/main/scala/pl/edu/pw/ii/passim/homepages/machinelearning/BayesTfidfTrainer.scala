/*
 * Trains a per-word Gaussian model over tf-idf weights, labelled hom or no-hom, and picks a score
 * threshold for it. Bags collect in two buffers through addData, and train() hands them to
 * trainWithBags. That method computes idf over both classes, then the per-class mean and sample
 * deviation of each word's weight. It then scores every training bag with BayesTfidfClassifier,
 * and findEdge turns those scores into edge. getModel and saveModel read model, edge and idf, so
 * they need train() first.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf
import pl.edu.pw.ii.passim.homepages.communication.TfidfConverter
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.BayesTfidfClassifier
import scala.collection.mutable.ListBuffer

class BayesTfidfTrainer extends BagTrainer with BinaryDataBayesModelSaveable {
  private val homDataCollector = new ListBuffer[FreqBagOf[String]]
  private val noHomDataCollector = new ListBuffer[FreqBagOf[String]]

  /**
   * Each word maps to (hom mean, hom deviation, no-hom mean, no-hom deviation); null until
   * training.
   */
  var model: Map[String, (Double, Double, Double, Double)] = null
  var edge: Double = 0f

  private val tfidfConverter = new TfidfConverter

  /**
   * Added to every mean and deviation, so a word whose weight is 0 in all bags of a class still
   * gets deviation 0.001 rather than 0.
   */
  private val estimatorAvg = 0.0003;
  private val estimatorDev = 0.001;

  def train(): Unit = {
    trainWithBags(homDataCollector.result(), noHomDataCollector.result());
  }

  def addData(webPage: WebPage, className: ClassType): Unit = {
    addData(webPage.terms, className)
  }

  /**
   * The buffers are never cleared, so repeated train calls include every bag added so far.
   */
  def addData(bag: FreqBagOf[String], className: ClassType): Unit = {
    className match {
      case HomClass => homDataCollector += bag
      case NoHomClass => noHomDataCollector += bag
    }
  }

  def train(dataset: List[Tuple2[WebPage, ClassType]]): Unit = {
    for (dataItem <- dataset)
      addData(dataItem._1, dataItem._2)

    train()
  }

  private def trainWithBags(hom: List[FreqBagOf[String]], noHom: List[FreqBagOf[String]]): Unit = {
    //1. Compute idf for all dataset
    tfidfConverter.computeIdf(hom ++ noHom)

    val homTfidf = hom.map(vector => tfidfConverter.computeTfidfVector(vector))
    val noHomTfidf = noHom.map(vector => tfidfConverter.computeTfidfVector(vector))

    val homWordsCount = homTfidf.size;
    val noHomWordsCount = noHomTfidf.size;

    model = tfidfConverter.allWords.map(word => {
        val average = homTfidf.foldLeft(0.0)((d, map) => d + map.getOrElse(word, 0.0)) / homWordsCount

        val variation = homTfidf.foldLeft(0.0)((d, map) => {
            val v = (map.getOrElse(word, 0.0) - average)
            d + v * v
          })
        val standardDeviation = Math.sqrt(variation / (homWordsCount - 1))


        val average2 = noHomTfidf.foldLeft(0.0)((d, map) => d + map.getOrElse(word, 0.0)) / noHomWordsCount

        val variation2 = noHomTfidf.foldLeft(0.0)((d, map) => {
          val v = (map.getOrElse(word, 0.0) - average2)
          d + v * v
        })
        val standardDeviation2 = Math.sqrt(variation2 / (noHomWordsCount - 1))

      println((word, (average, standardDeviation, average2, standardDeviation2)))

        (word, (average + estimatorAvg, standardDeviation + estimatorDev, average2 + estimatorAvg, standardDeviation2 + estimatorDev))
      }).toMap

    val homProbs = new ListBuffer[Double]
    val noHomProbs = new ListBuffer[Double]
    // The threshold of 1 is only for scoring here; the stored edge comes from these scores.
    val classifier = new BayesTfidfClassifier(model, 1, tfidfConverter)
    hom.foreach(bag => homProbs += classifier.classify(bag))
    noHom.foreach(bag => noHomProbs += classifier.classify(bag))

    val sortedHom = homProbs.sortWith((a, b) => a < b)
    val sortedNoHom = noHomProbs.sortWith((a, b) => a < b)
    println("sortedt hom i nie hom")
    println(sortedHom)
    println(sortedNoHom)
    edge = findEdge(sortedHom, sortedNoHom)._1;
  }

  // Picks the threshold from list1 with the fewest list1 values below it plus list2 values at or above it
  private def findEdge(list1: ListBuffer[Double], list2: ListBuffer[Double]) = {
    // The fold state is (threshold, hom scores before it, no-hom scores at or above it); for hom
    // [0.2, 0.8] and no-hom [0.1, 0.5], v=0.2 gives 0+1=1 and wins, while v=0.8 also gives 1+0=1
    // and loses the strict comparison.
    var i: Int = 0
    ((list1.head, list1.size, list2.size) /: list1)((tuple, v) => {
        i += 1
        val bad2 = list2.count( _ >= v )
        if(bad2 + i - 1 < tuple._2 + tuple._3)
          (v, i - 1, bad2)
        else
          tuple
      })
  }

  def getModel() = (model, edge, tfidfConverter.idf)

  def saveModel(filename: String): Unit = {
    saveBinary((model, edge, Map(tfidfConverter.idf.toList : _*)))(filename)
  }

  def saveModel(): Unit = { saveModel("data/trainer-bayes-tfidf-data.xml") }
}
