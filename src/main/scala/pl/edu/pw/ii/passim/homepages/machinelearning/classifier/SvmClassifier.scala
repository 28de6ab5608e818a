/*
 * A linear scorer that adds the weight of every page word found in the vocabulary. SvmFactory
 * builds it from the word and weight pairs in svmmodel.xml. When that file is missing, the model
 * is empty and every score is 0.0.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import java.io.FileNotFoundException
import scala.collection.mutable.ArrayBuffer
import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

class SvmClassifier(weights: Array[Double], vectorAll: Array[String]) extends Classifier {
  override def classify(webPage: WebPage) : Double = {
    classify(webPage.terms)
  }
  
  def classify(vector: FreqBagOf[String]) : Double = {
    var result = 0.0

    // Frequencies are not used. With "home"=0.5 and "page"=0.3, a page holding both scores 0.8,
    // however often they occur.
    vector.words.foreach{
      case (word, freq) =>
        // indexOf scans the whole vocabulary for each word.
        val index = vectorAll.indexOf(word)
        if( index != -1 ) {
          result += weights(index)
        }
    }
    
    result
  }
  
  override def classify(webPage: WebPage, ownerName: String) : Double = {
    classify(webPage)
  }
}

object SvmFactory {

  /**
   * Factory for creating svm classifier from weights stored in xml
   */
  def getClassifier() : SvmClassifier = {
    
    val probs = try {
      fromXml(filename)
    } catch {
      case e: FileNotFoundException => Map[String, Double]()
    }
    
    val weights = new ArrayBuffer[Double]
    val all = new ArrayBuffer[String]
    // Both buffers are prepended together, so index i of the words matches index i of the weights.
    for ( (word, prob) <- probs){
      all.prepend(word)
      weights.prepend(prob)
    }
    new SvmClassifier(weights.toArray, all.toArray)
  }
  
  private val filename = "svmmodel.xml"
  
  private def fromXml(filename : String) : Map[String, Double] = {
    val fileXml = FileHelper.getResourceAsXml(filename)
    var probs = Map[String, Double]()
    for( nextWordTuple <- fileXml \\ "probTuple") {
      val word = (nextWordTuple \\ "item").text
      val prob = (nextWordTuple \\ "prob").text.toDouble
      // A word that repeats keeps its last weight.
      probs += (word -> prob)
    }
    probs
  }
}
