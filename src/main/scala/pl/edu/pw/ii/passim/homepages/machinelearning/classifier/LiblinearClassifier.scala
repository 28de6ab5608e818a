package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import java.io.{FileInputStream, InputStreamReader}

import de.bwaldvogel.liblinear.{FeatureNode, Linear, Model}
import pl.edu.pw.ii.passim.homepages.communication.{FreqBagOf, WebPage}
import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

import scala.collection.mutable.ArrayBuffer
import scala.io.Source

/**
  * Klasyfikator SVM LibLinear
  * @param model model SVM
  */
class LiblinearClassifier(model: LiModel) extends BagClassifier {
  private val predicted = new Array[Double](1)
  override def classify(webPage: WebPage): Double = classify(webPage.terms)
  override def classify(bag: FreqBagOf[String]): Double = {
    // Words outside vectorAll are dropped. Prepending builds the list in reverse, and the sort
    // restores the ascending index order liblinear expects.
    val fn = bag.words.foldLeft(ArrayBuffer[FeatureNode]()) {
      case (buffer, (word, _)) =>
        val ind = model.vectorAll.indexOf(word)
        if (ind != -1) {
          // Feature indices are one-based, so vectorAll position 0 becomes feature 1. Presence
          // counts as 1.0 and word frequency is ignored.
          val wn = new FeatureNode(ind + 1, 1.0)
          buffer.prepend(wn)
        }
        buffer
    }.sortWith(_.index < _.index).toArray

    // The decision value is written into predicted(0). For example, 0.5 gives 1.5, -1 gives 0.5
    // and -3 gives 0.25.
    Linear.predictValues(model.model, fn, predicted)
    // wynik >= 1 dla klasy pozytywnej, w przedziale (0, 1) dla negatywnej
    if (predicted(0) >= 0) 1.0 + predicted(0) else (-1.0 / (-1.0 + predicted(0)))
  }

  override def classify(webPage: WebPage, ownerName: String) = classify(webPage)
}

/**
  * Prosty model SVM - surowy
  * @param model model (biblioteka liblinear)
  * @param vectorAll wektor cech
  */
class SimpleLiblinearModel(val model: Model, val vectorAll: Array[String]) extends LiModel

/**
  * Model SVM wczytany z pliku
  * @param filename nazwa pliku
  */
class LiblinearModel(filename: String) extends LiModel {
  var reader = {
    // Paths under "data/" are read from disk and all others as resources. The vocabulary read
    // below follows the same rule.
    if (filename.startsWith("data/")) {
      new InputStreamReader(new FileInputStream(filename))
    } else {
      val stream = FileHelper.getResourceStream(filename)
      new InputStreamReader(stream)
    }
  }

  val model = Linear.loadModel(reader)
  reader.close()
  val vectorAll = {
    val source = {
      if (filename.startsWith("data/")) {
        Source.fromFile(filename, "utf8")
      } else {
        FileHelper.getResource(filename)
      }
    }

    // słowa wektora cech to wszystkie linie po linii "words:"
    val words = source.getLines().foldLeft((ArrayBuffer[String](), false)) {
      case ((buffer, flag), line) =>
        // Once the marker is seen the flag stays true. Without a marker the vocabulary is empty.
        if (flag) {
          buffer.append(line.trim)
          (buffer, true)
        } else {
          (buffer, line.trim == "words:")
        }
    }._1.toArray
    source.close()
    words
  }
}

/**
  * Ogólna cecha modelu liblinear
  */
trait LiModel {
  val model: Model
  val vectorAll: Array[String]
}
