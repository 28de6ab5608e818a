/*
 * Collects labelled word bags and turns them into a liblinear problem to train a linear SVM
 * classifier. The vocabulary is the union of all bag keys, and each example becomes a binary
 * sparse vector over it. Before training, C and epsilon are chosen by a grid search that uses
 * cross-validation. saveModel writes the liblinear model and then appends the vocabulary, so that
 * word positions can be mapped back to feature indices.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import java.io.File
import scala.collection.mutable
import scala.collection.mutable.ListBuffer
import de.bwaldvogel.liblinear._
import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf
import pl.edu.pw.ii.passim.homepages.helpers.CollectionHelper
import pl.edu.pw.ii.passim.homepages.helpers.FileHelper
import pl.edu.pw.ii.passim.homepages.communication.WebPage

/**
 * trenuje model z uzyciem biblioteki liblinear
 */
class LiblinearTrainer extends BagTrainer {

  /**
   * oczekiwana maksymalna liczba cech (tylko wypisywana przy treningu)
   */
  var maxNoFeat = 100000
  private var model = new Model()
  /**
   * Vocabulary from the last training run: the word at position i is feature index i+1. The order
   * comes from the merged map, so it is only meaningful together with the model trained alongside
   * it.
   */
  private var vectorAll = Array[String]()

  private var cValues = List(1d)
  private var epsValues = List(1d)

  /**
   * Examples accumulate here across addData calls; train() uses all of them and never clears the
   * buffer.
   */
  val dataCollector = new ListBuffer[(FreqBagOf[String], ClassType)]

  def train(): Unit = trainBags(dataCollector.result)

  /**
   * przyklad dodawany do puli przykladow uczacych
   */
  def addData(bag: FreqBagOf[String], className: ClassType): Unit =
    dataCollector += ((bag, className))

  def addData(webPage: WebPage, className: ClassType): Unit =
    addData(webPage.terms, className)

  def train(dataset: List[(WebPage, ClassType)]): Unit =
    trainBags(dataset.map(x => (x._1.terms, x._2)))

  def getModel() = (model, vectorAll)

  def saveModel(filename: String): Unit = {
    // liblinear writes the model first, then the "words:" line and one vocabulary word per line
    // are appended after it.
    Linear.saveModel(new File(filename), model)
    val file = new FileHelper(new File(filename))
    file.append("words:\n")
    println("vector all przed zapisem: ")
    vectorAll.foreach(word =>
      file.append(word + "\n"))
  }

  def saveModel(): Unit = saveModel("data/trainer-svm-data")

  /**
   * ustawia zakres poszukiwan parametru c dla crossvalidation
   */
  def setCValuesForCrossValidation(listV: List[Double]): Unit =
    cValues = listV

  /**
   * ustawia zakres poszukiwan parametru epsilon dla crossvalidation
   */
  def setEpsValuesForCrossValidation(listV: List[Double]): Unit =
    epsValues = listV

  private def trainBags(dataset: List[(FreqBagOf[String], ClassType)]): Unit = {
    val bagList = dataset.map(_._1.words)

    // Frequencies are summed across bags, but only the keys are kept, so the counts themselves are
    // discarded.
    vectorAll = CollectionHelper.mergeMap(
      bagList)(
      (a: Int, b: Int) => a + b).toArray.map(tuple => tuple._1)

    println("vector ALL " + vectorAll.size + " a powinno byc " + maxNoFeat)

    val problem = new Problem()
    problem.bias = 0 // blas identycznosciowy - nie dopisuj 1 do kazdego przykladu
    problem.l = bagList.size // liczba obserwacji
    // Feature indices run from 1 to vectorAll.size, so n is one above the largest index used.
    problem.n = vectorAll.size + 1 // liczba cech wszystkich
    // do n nie wliczach bias czyli blasu
    problem.y = dataset.map(x => x._2.index).toArray // wskazania na klasy
    problem.x = bagList.foldLeft(
      mutable.ArrayBuffer[Array[FeatureNode]]()) {
        (buffer, map) =>
          buffer.append(map.foldLeft(
            mutable.ArrayBuffer[FeatureNode]()) {
              (bagBuffer, tuple) =>
                val word = tuple._1
                // Each feature has value 1 whatever the word's frequency, and its index is its
                // vocabulary position plus one because liblinear indices start at 1.
                if (vectorAll.contains(word)) {
                  bagBuffer.prepend(
                    new FeatureNode(
                      vectorAll.indexOf(word) + 1,
                      1))
                }
                bagBuffer
              }.
            sortWith((node, node1) => node.index < node1.index).
            toArray)
          buffer
    }.toArray

    println("problem.x: ")
    val param = crossValidation(problem)
    model = Linear.train(problem, param)
  }

  /**
   * sprawdza krzyzowo, ktore parametry lepsze
   */
  private def crossValidation(problem: Problem, folds: Int = 2): Parameter = {
    val results = new mutable.HashMap[(Double, Double), Int]()

    // A single Parameter is mutated for every grid point, so it holds the last tried values until
    // the winner is set back.
    val param = new Parameter(SolverType.L1R_L2LOSS_SVC, 1, 0.1)
    val predicted = new Array[Int](problem.l)

    println("predicted size " + predicted.size)
    cValues.foreach((c: Double) =>
      epsValues.foreach((eps: Double) => {
        param.setC(c)
        param.setEps(eps)
        // Fills predicted with the label each example received while it was held out.
        Linear.crossValidation(problem, param, folds, predicted)

        var bads = 0
        for (i <- 0 to problem.y.size - 1) {
          if (problem.y(i) != predicted(i)) {
            bads += 1
          }
        }

        results((c, eps)) = bads

      println("tyle bylo zle " + bads + " dla " + c + " " + eps)  
    }))

    // Picks the pair with the fewest misclassifications; for example, {(1,0.1)→3, (10,0.1)→1}
    // yields (10,0.1). An empty C or epsilon list leaves results empty, and head then throws.
    val (c, eps) = results.toList.sortWith((x, y) => x._2 < y._2).head._1

    println("wybrano ostatecznie " + c + " " + eps)

    param.setC(c)
    param.setEps(eps)

    param
  }

}
