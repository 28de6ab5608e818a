package pl.edu.pw.ii.passim.homepages.communication

import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

object BayesTfidfSaver {
  import scala.xml.XML
  import java.io._
  
  def saveToXml(data: Map[String, Tuple4[Double, Double, Double, Double]], edge: Double, filename: String) =
    XML.save(filename, toXml(data, edge), "UTF8", true, null);

  def saveIdf(idf: Map[String, Double], filename: String) =
    XML.save(filename, toXml(idf), "UTF8", true, null);

  def loadIdf(filename: String) : Map[ String, Double ] = {
    val fileXml = if (filename.startsWith("data/"))
      XML.loadFile(filename)
    else
      FileHelper.getResourceAsXml(filename)

    var probs = Map[String, Double]()
    for (nextWordTuple <- (fileXml \\ "probTuple")) {
      val word = (nextWordTuple \\ "item").text
      val prob = (nextWordTuple \\ "prob").text.toDouble
      probs += word -> prob
    }

    probs
  }

  def loadFromXml(filename: String)
      : Tuple2[Map[String, Tuple4[Double, Double, Double, Double]], Double] =
    {
      val fileXml = if (filename.startsWith("data/"))
        XML.loadFile(filename)
      else
        FileHelper.getResourceAsXml(filename)

      var probs = Map[String, Tuple4[Double, Double, Double, Double]]()
      val edge = (fileXml \\ "edge").text.toDouble
      for (nextWordTuple <- (fileXml \\ "probTuple")) {
        val word = (nextWordTuple \\ "item").text
        val average = (nextWordTuple \\ "average").text.toDouble
        val standardDeviation = (nextWordTuple \\ "standardDeviation").text.toDouble
        val average2 = (nextWordTuple \\ "average2").text.toDouble
        val standardDeviation2 = (nextWordTuple \\ "standardDeviation2").text.toDouble
        probs += word -> Tuple4(average, standardDeviation, average2, standardDeviation2)
      }

      Tuple2(probs, edge)
    }

  def loadFromBinaryData(filename: String) = {
    val fileIn = if (filename.startsWith("data/"))
      new FileInputStream(filename)
    else
      FileHelper.getResourceStream(filename)
    val in = new ObjectInputStream(fileIn);
    val model = in.readObject().asInstanceOf[Tuple3[Map[String, Tuple4[Double, Double, Double, Double]], Double, Map[String, Double]]]
    in.close()
    fileIn.close()

    model
  }
  
  private def toXml(data: Map[String, Tuple4[Double, Double, Double, Double]], edge: Double) =
    <probs>
        <edge>{ edge }</edge>
        {
          for (wordTuple <- data) yield
            <probTuple>
            <item>{ wordTuple._1 }</item>
            <average>{ wordTuple._2._1 }</average>
            <standardDeviation>{ wordTuple._2._2 }</standardDeviation>
            <average2>{ wordTuple._2._3 }</average2>
            <standardDeviation2>{ wordTuple._2._4 }</standardDeviation2>
        </probTuple>
        }
        </probs>

  private def toXml(idf: Map[String, Double]) =
    <probs>
        {
          for (wordTuple <- idf) yield
            <probTuple>
            <item>{ wordTuple._1 }</item>
            <prob>{ wordTuple._2 }</prob>
        </probTuple>
        }
        </probs>
}
