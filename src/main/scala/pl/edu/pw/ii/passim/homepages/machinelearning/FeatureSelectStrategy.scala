package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf
import pl.edu.pw.ii.passim.homepages.helpers.CollectionHelper

/**
  * Interfejs dla klasy laczacej informacje o roznych klasach w zestaw cech.
  */
trait FeatureClassJoiner {
  /**
    * Laczy informacje o roznych klasach w zestaw cech.
    * @param features czestosci slow z obu klas
    * @return cechy z wagami
    */
  def join(features: (Map[String, Int], Map[String, Int])): Map[String, Double]
}

/**
  * Interfejs dla klasy selekcjonujacej czestosci slow.
  */
trait FeatureMapFilter {
  /**
    * Filtruje czestosci slow z obu klas.
    * @param homepageFeatures czesci wspolne dla stron domowych
    * @param noHomepageFeatures czesci wspolne dla stron niedomowych w obrebie kazdej domeny
    * @return czestosci: pierwsza po selekcji pierwszych czestosci, tak samo druga; w kolejnosci jak na wejsciu
    */
  def filterFeatures(homepageFeatures: FreqBagOf[String], noHomepageFeatures: FreqBagOf[String]): (Map[String, Int], Map[String, Int])
  def filterFeatures(features: (FreqBagOf[String], FreqBagOf[String])): (Map[String, Int], Map[String, Int])
}

/**
  * Klasa bazowa z metoda selekcji modelu
  */
trait FeatureSelectStrategy {
  /**
    * Zwraca wagi dla hiperpaszczyzny rozdzielajacej, ktore pociagaja za soba selekcje atrybutow.
    * @param featuresClass1 czestosci z pliku strony domowej
    * @param featuresClass2 czestosci ze stron niedomowych
    * @return mapa zawierajaca wagi i slowa
    */
  def selectFeaturesWeights(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): Map[String, Double]

  /**
    * Dokonuje selekcji cech z kazdej klasy.
    * @param featuresClass1 czestosci z pliku strony domowej
    * @param featuresClass2 czestosci ze stron niedomowych
    * @return zbior slow do ekstrakcji
    */
  def selectFeatures(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): scala.collection.Set[String]
}

/**
  * Laczy czestosci w szablony bayesowskie.
  */
class BayesFeatureJoiner(factor: Double) extends FeatureClassJoiner {
  /**
   * Only _1 is used, as the smoothing constant added to both counts.
   */
  private val estimator = (1.0, 2.0)

  override def join(features: (Map[String, Int], Map[String, Int])): Map[String, Double] = {
    // A ratio v is kept when it is at least factor on either side of 1. With factor 2, 3.0 is
    // kept, 0.4 is kept because 1/0.4 = 2.5, and 0.8 is dropped. A ratio of exactly 1 passes only
    // when factor is at most 1.
    joinFeatures(features._1, features._2).filter(tuple =>
      tuple._2 > 1.0 && tuple._2 >= factor ||
        tuple._2 <= 1.0 && 1/tuple._2 >= factor
    )
  }

  /**
    * Laczenie czestosci w model bayesowski. Obliczanie z wyrownaniem, ktore zakłada, ze osoba moze nie wystapic na danej stronie.
    * Wzor v = (prob1 + a) / (prob0 + a), gdzie
    * a - parametr wyrownania = 1
    * @param features1 czestosci z pierwszej klasy
    * @param features2 czestosci z drugiej klasy
    * @return polaczone czestosci
    */
  private def joinFeatures(features1: Map[String, Int], features2: Map[String, Int]): Map[String, Double] = {
    // Only words present in features1 get a ratio, so a word must appear on the first side,
    // possibly with 0, to take part. Example: 3 and 1 give (3+1)/(1+1) = 2.0, and a word missing
    // from features2 with count 3 gives 4.0.
    features1.mapValues(_.toDouble).map(tuple =>
      tuple._1 -> (tuple._2 + estimator._1) / (features2.getOrElse(tuple._1, 0) + estimator._1)
    )
  }
}

/**
  * Wybiera wszystkie slowa.
  */
class AllSelector extends FeatureSelectStrategy {
  override def selectFeatures(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): Set[String] = {
    println("poczatek")
    val res = featuresClass1.words.keySet.union(featuresClass2.words.keySet)
    println("all selector 1 2 all size ..." + featuresClass1.words.size + " " + featuresClass2.words.size + " " + res.size)
    println("all koniec")
    res
  }

  override def selectFeaturesWeights(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): Map[String, Double] = {
    // Every weight is 0.0, so only the key set carries information.
    selectFeatures(featuresClass1, featuresClass2).map((_, 0.0)).toMap
  }
}

/**
  * Sposob kwalifikacji cech wedlug metody bayesowskiej.
  */
class BayesFeatureSelector(joiner: BayesFeatureJoiner, fitler: FeatureMapFilter, maxTotal: Int = 10000) extends FeatureSelectStrategy {

  /**
    * Zwraca slowa wraz z estymatorami bayesowskimi. Dla wyniku v:
    * v > 1 - ocena dla pliku domowego
    * v < 1 - ocena dla nie pliku domowego
    * @param featuresClass1 czestosci z pliku strony domowej
    * @param featuresClass2 czestosci ze stron niedomowych
    * @return mapa slow z ocenami
    */
  override def selectFeaturesWeights(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): Map[String, Double] = {
    // Counts are filtered first, and only the surviving words are turned into ratios and checked
    // against factor.
    var res = joiner.join(fitler.filterFeatures(featuresClass1, featuresClass2))
    // Sorting is descending by ratio, so when more than maxTotal words remain, the words with the
    // lowest ratios are dropped first.
    res = Map(res.toList.sortWith((a,b) => a._2 > b._2).take(maxTotal) : _*);
    res
  }

  override def selectFeatures(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): Set[String] = {
    selectFeaturesWeights(featuresClass1, featuresClass2).keySet
  }
}

class SeparateSelecterForBayes(maxFeatHom: Int, maxFeatOther: Int, minFreqHom: Int, minFreqOther: Int) extends FeatureMapFilter {
  override def filterFeatures(features: (FreqBagOf[String], FreqBagOf[String])): (Map[String, Int], Map[String, Int]) = filterFeatures(features._1, features._2)
  /**
    * Wybranie cech ze wspolnych czesci czestosci. Cechy musza pojawic sie w czesciach wspolnych. W kazdej klasie liczba wszystkich
    * wystapien danego slowa musi byc co najmniej rowna minimalnej liczbie wystapien slowa dla tej klasy, a takze maksymalna liczba slow
    * dla tej klasy nie moze zostac przekroczona.
    * @param featuresClass1 czestosci z plikow w folderze root
    * @param featuresClass2 czestosci z pozostalych plikow
    * @return cechy do dalszej selekcji
    */
  override def filterFeatures(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): (Map[String, Int], Map[String, Int]) = {
    //normalne slowa
    val selectedFeatures1 = selectNormalWords(featuresClass1, minFreqHom)
    val selectedFeatures2 = selectNormalWords(featuresClass2, minFreqOther)

    // best selection
    val bestFeatures1 = Map(selectedFeatures1.toList.sortWith((a,b) => a._2 > b._2).take(maxFeatHom) : _*)
    val bestFeatures2 = Map(selectedFeatures2.toList.sortWith((a,b) => a._2 > b._2).take(maxFeatOther) : _*)

    // union
    val union1 = unionBags(bestFeatures1, bestFeatures2, selectedFeatures1)
    val union2 = unionBags(bestFeatures2, bestFeatures1, selectedFeatures2)

    (union1, union2)
  }

  private def unionBags(features1: Map[String, Int], features2: Map[String, Int], freqs: Map[String, Int]) : Map[String, Int] = {
    val builder = new collection.mutable.MapBuilder[String, Int, Map[String, Int]](Map())
    builder ++= features1
    for (nextWord <- features2) {
      // The freqs map is searched by linear scan, so this costs O(size of freqs) for every word in
      // features2.
      freqs.find(_._1 == nextWord._1) match {
        case Some((_, freq)) =>
          // Words already taken from features1 keep their existing count.
          features1.find(_._1 == nextWord._1) match {
            case Some(_) =>
            case None => builder += nextWord._1 -> freq
          }
        // A word below this class's minimum count still enters, with count 0.
        case None => builder += nextWord._1 -> 0
      }
    }
    builder.result()
  }

  private def selectNormalWords(bag: FreqBagOf[String], min: Int): Map[String, Int] = {
    // The minimum is inclusive: a count equal to min is kept.
    bag.words.filter(item => item._2 >= min)
  }
}

class SummedSelecterForBayes(featuresMaxNo: Int, minFreq: Int) extends FeatureMapFilter {
  override def filterFeatures(features: (FreqBagOf[String], FreqBagOf[String])): (Map[String, Int], Map[String, Int]) = filterFeatures(features._1, features._2)
  /**
    * Wybranie cech ze wspolnych czesci czestosci. Cechy musza pojawic sie w czesciach wspolnych. W kazdej klasie liczba wszystkich
    * wystapien danego slowa musi byc co najmniej rowna minimalnej liczbie wystapien slowa, a po zsumowaniu obu klas maksymalna
    * liczba slow nie moze zostac przekroczona.
    * @param featuresClass1 czestosci z plikow w folderze root
    * @param featuresClass2 czestosci z pozostalych plikow
    * @return cechy do dalszej selekcji
    */
  def filterFeatures(featuresClass1: FreqBagOf[String], featuresClass2: FreqBagOf[String]): (Map[String, Int], Map[String, Int]) = {
    //normalne slowa
    val selectedFeatures1 = selectNormalWords(featuresClass1, minFreq)
    val selectedFeatures2 = selectNormalWords(featuresClass2, minFreq)

    // Each word's counts from both min-filtered maps are summed, for example 4 + 6 = 10, and the
    // featuresMaxNo largest sums are kept. A word that passes the minimum in only one class
    // contributes only that class's count.
    val mergedBest = Map(CollectionHelper.mergeMap(List(selectedFeatures1, selectedFeatures2))(_ + _).toList.sortBy(_._2).reverse.take(featuresMaxNo) : _*)

    // Both results share the key set of mergedBest. The class without the word gets 0, so every
    // selected word reaches joinFeatures.
    val best1 = (Map[String, Int]() /: mergedBest)((map, tuple) => map + (tuple._1 -> selectedFeatures1.getOrElse(tuple._1, 0)))
    val best2 = (Map[String, Int]() /: mergedBest)((map, tuple) => map + (tuple._1 -> selectedFeatures2.getOrElse(tuple._1, 0)))

    // best selection
    (best1, best2)
  }

  private def selectNormalWords(bag: FreqBagOf[String], min: Int): Map[String, Int] = {
    println("[SelecterForBayes2] liczba slow: " + bag.words.size)
    val res = bag.words.filter(item => item._2 >= min)
    println("zostalo " + res.size)
    res
  }
}
