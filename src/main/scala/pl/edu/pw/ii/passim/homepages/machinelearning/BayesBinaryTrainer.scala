package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.BayesBinaryClassifier
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.StandardBayesModel
import scala.collection.mutable.MapBuilder

/** Trener klasyfikatora dwuklasowego.
 *
 */
class BayesBinaryTrainer extends BagTrainer with BinaryDataBayesModelSaveable{
  /**
   * This stays null, and edge stays 0.0, until train() has run. getModel and saveModel use them as
   * they are.
   */
  var modelWeights:Map[String, Double] = _
  var edge:Double = 0.0
  
  private val homepageTrainer = new BayesBinaryDataCollector
  private val otherTrainer = new BayesBinaryDataCollector
  
  private val homDataCollector = scala.collection.mutable.ListBuffer[FreqBagOf[String]]()
  private val noHomDataCollector = scala.collection.mutable.ListBuffer[FreqBagOf[String]]()
  
  /** Przetwarza dane dodane wczesniej przez addData().
   *  
   */
  def train() {
    // These buffers are never cleared, so each train() call uses every bag added since
    // construction.
    trainWithBags(homDataCollector.result, noHomDataCollector.result)
  }
  
  /** Dodaje dane do wyuczenia klasyfikatora.
   * 
   *  @param bag dane, na ktorych ma byc wyuczony klasyfikator
   *  @param className klasa do ktorej nalezy obiekt opisany przez bag
   */
  def addData(bag: FreqBagOf[String], className:ClassType) {
    className match {
      case HomClass => homDataCollector += bag
      case NoHomClass => noHomDataCollector += bag
    }
  }
  
  /** Dodaje dane do wyuczenia klasyfikatora.
   * 
   *  @param webPage strona, na ktorej ma byc wyuczony klasyfikator
   *  @param className klasa do ktorej nalezy strona
   */
  def addData(webPage: WebPage, className:ClassType) {
    addData(webPage.terms, className)
  }
  
  /** Uczy klasyfikator na podstawie danych.
   *  
   *  @param dataset dane do wyuczenia klasyfikatora
   */
  def train(dataset: List[(WebPage, ClassType)]) {
    dataset foreach { (dataItem) =>
      addData(dataItem._1, dataItem._2)
    }
    
    train()
  }
  
  /** Uczy dwuklasowy klasyfikator bayesowski.
   *  
   *  @param hom dane zaklasyfikowane jako domowe strony
   *  @param noHom dane zaklasyfikowana jako nie domowe strony
   */
  private def trainWithBags(hom:List[FreqBagOf[String]], noHom:List[FreqBagOf[String]]) {
    // estimator do algorytmu naiwnego Bayesa
    // przypisuje on minimalne prawdopodobienstwo z jakim moze pojawic sie kazde slowo
    val estimator = 1.0

    val homProbs = new scala.collection.mutable.ListBuffer[Double]
    val noHomProbs = new scala.collection.mutable.ListBuffer[Double]

    // zaloduj do uczacego wszystkie dane; kazdy trening liczy od zera
    homepageTrainer.reset
    otherTrainer.reset
    homepageTrainer.addBags(hom)
    otherTrainer.addBags(noHom)
    
    // pobierz statystyki jednowyrazowe z danych uczacych
    // getFeatures zwraca mape: (slowo -> ile_razy_wystapilo)
    var homFeatures = homepageTrainer.getFeatures.words
    var noHomFeatures = otherTrainer.getFeatures.words
    
    val modelBuilder = new MapBuilder[String, Double, Map[String,Double]](Map[String,Double]())

    // An empty hom list makes homSize 0, and Double division then yields Infinity or NaN rather
    // than an exception.
    val homSize = hom.size
    val noHomSize = noHom.size
    
    // na podstawie danych skonstruuj model
    
    (homFeatures.keySet union noHomFeatures.keySet) foreach { (word) =>
      homFeatures.find(_._1 == word) match {
        case Some(x) =>
          val freq = x._2
          noHomFeatures.find(_._1 == word) match {
            case Some(x) =>
              val freq2 = x._2
              // Example: freq 3, freq2 1, homSize 10, noHomSize 20 gives (3+1)/(1+1)*(20/10) = 4.
              modelBuilder += ("1" + word -> (freq + estimator) / (freq2 + estimator) * (noHomSize.toDouble / homSize.toDouble))
              // The "0" key weighs the word's absence. The same numbers give (10-3+1)/(20-1+1)*2 =
              // 0.8.
              modelBuilder += ("0" + word -> (homSize - freq + estimator) / (noHomSize - freq2 + estimator) * (noHomSize.toDouble / homSize.toDouble))
            case None =>
              modelBuilder += ("1" + word -> (freq + estimator) / (0.0 + estimator) * (noHomSize.toDouble / homSize.toDouble))
              modelBuilder += ("0" + word -> (homSize - freq + estimator) / (noHomSize - 0.0 + estimator) * (noHomSize.toDouble / homSize.toDouble))
          }
        case None =>
          noHomFeatures.find(_._1 == word) match {
            case Some(x) =>
              val freq2 = x._2
              
              modelBuilder += ("1" + word -> (0.0 + estimator) / (freq2 + estimator) * (noHomSize.toDouble / homSize.toDouble))
              modelBuilder += ("0" + word -> (homSize - 0.0 + estimator) / (noHomSize - freq2 + estimator) * (noHomSize.toDouble / homSize.toDouble))
            case None =>
              modelBuilder += ("1" + word -> (0.0 + estimator) / (0.0 + estimator) * (noHomSize.toDouble / homSize.toDouble))
              modelBuilder += ("0" + word -> (homSize - 0.0 + estimator) / (noHomSize - 0.0 + estimator) * (noHomSize.toDouble / homSize.toDouble))
          }
      }
    }
    
    modelWeights = modelBuilder.result

    // Scores the training bags themselves with the new weights to choose the decision edge.
    val validationClassifier = new BayesBinaryClassifier
    validationClassifier.probs = modelWeights
    
    hom foreach { bag =>
      homProbs += validationClassifier.classify(bag)
    }
    noHom foreach { bag =>
      noHomProbs += validationClassifier.classify(bag)
    }
    
    // findEdge requires both lists in ascending order.
    val sortedHom = homProbs.sortWith(_<_)
    val sortedNoHom = noHomProbs.sortWith(_<_)
    
    // Only the threshold value is kept. The index and count are dropped.
    edge = findEdge(sortedHom, sortedNoHom)._1
  }
  
  /** Funkcja szuka granicy decydującej. Zaklada ze obie listy sa posortowane
   *  rosnąco. Zwroci wartosc i jej indeks na pierwszej liscie oraz liczbe wartosci
   *  na drugiej liscie, ktore sa nie mniejsze niz ta wartosc.
   * 
   *  @param list1 pierwsza lista
   *  @param list2 druga lista
   *  @return (wartosc, indeks_na_pierwszej_liscie, liczba_na_drugiej_liscie)
   */
  private def findEdge(list1: scala.collection.mutable.ListBuffer[Double], list2: scala.collection.mutable.ListBuffer[Double]): (Double, Int, Int) = {
    var i1 = 0;
    ((list1.head, list1.size, list2.size) /: list1)((tuple, v) => {
      i1 += 1
      // With v at position i1-1, that many list1 values lie before v, and bad2 list2 values lie at
      // or above it.
      val bad2 = list2.count(_ >= v)
      // Tu się dzieje magia. Aby obliczyc ktora wersja jest lepsza, sumowane sa bledy pierwszego i drugiego gatunku.
      // i1-1 -> oznacza ile jest falszywie pozytywnych
      // bad2 -> oznacza ile jest falszywie negatywnych
      if (bad2 + i1-1 < tuple._2 + tuple._3) (v, i1-1, bad2) else tuple
    })
  }
  
  def getModel() = new StandardBayesModel(modelWeights, edge)
  
  def saveModel(filename: String) {
    saveBinary((modelWeights, edge))(filename)
  }
  
  def saveModel() {
    saveBinary((modelWeights, edge))("data/trainer-bayes-binary-data")
  }
}
