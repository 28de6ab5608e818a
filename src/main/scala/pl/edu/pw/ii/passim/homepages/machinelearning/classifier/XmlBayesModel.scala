/*
 * Builds the model from XML at construction. Edge comes from the edge element's text, and each
 * probTuple adds its item word with its prob. A missing file yields an empty map and edge 1.0.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import java.io.FileNotFoundException
import pl.edu.pw.ii.passim.homepages.Log
import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

class XmlBayesModel(filename: String) extends BayesModel {

  val (model, edge) = getModel

  def getModel: (Map[String, Double], Double) = {
    try {
      fromXml(filename)
    } catch {
      // Only a missing file is absorbed; parse or number errors still propagate to the
      // constructor.
      case e: FileNotFoundException => (Map.empty, 1.0)
    }
  }

  private def fromXml(filename: String): (Map[String, Double], Double) = {
    // Paths starting with "data/" load from disk, and any other path loads as a resource.
    val fileXml = if(filename.startsWith("data/"))
      scala.xml.XML.loadFile(filename)
    else
      FileHelper.getResourceAsXml(filename)

    var probs = Map.empty[String, Double]

    // Because the search covers all descendants, several edge elements would have their texts
    // joined before parsing.
    val e: Double = ((fileXml \\ "edge").text).toDouble

    (fileXml \\ "probTuple").foreach { nextWordTuple =>
      val word = (nextWordTuple \\ "item").text
      val prob = ((nextWordTuple \\ "prob").text).toDouble

      // A word appearing twice keeps the prob of its last tuple.
      probs = probs + ((word, prob))
    }

    Log.printIfDebug("model bayes: " + probs)
    Log.printIfDebug("edge: " + e)
    (probs, e)
  }

}
