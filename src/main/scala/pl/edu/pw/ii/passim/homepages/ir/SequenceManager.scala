package pl.edu.pw.ii.passim.homepages.ir

import pl.edu.pw.ii.passim.homepages.helpers.FileHelper
import scala.collection.mutable._
import scala.xml.pull._

/** Menedżer listy sekwencji.
  */
object SequenceManager {

  private val dataSuffix = "data"
  private val goodFaxFilename = "/faxSeqs.xml"
  private val goodEmailFilename = "/emailSeqs.xml"
  private val goodPhoneFilename = "/phoneSeqs.xml"
  private val goodImageFilename = "/imageSeqs.xml"

  /** Zapisuje listinę dobrych sekwencji. */
  def savePhoneWeightSequences(goodSeqs : List[(List[String], Double)]) : Unit = {
    scala.xml.XML.save(dataSuffix + goodPhoneFilename, seqsWeightsToXml(goodSeqs), "UTF8", true, null)
  }

  /** Zapisuje listinę dobrych sekwencji */
  def saveEmailWeightSequences(goodSeqs : List[(List[String], Double)]) : Unit = {
    scala.xml.XML.save(dataSuffix + goodEmailFilename, seqsWeightsToXml(goodSeqs), "UTF8", true, null)
  }

  /** Zapisuje listinę dobrych sekwencji. */
  def saveFaxWeightSequences(goodSeqs : List[(List[String], Double)]) : Unit = {
    scala.xml.XML.save(dataSuffix + goodFaxFilename, seqsWeightsToXml(goodSeqs), "UTF8", true, null)
  }

  /** Zapisuje listinę dobrych sekwencji. */
  def saveImageWeightSequences(goodSeqs : List[(List[String], Double)]) : Unit = {
    scala.xml.XML.save(dataSuffix + goodImageFilename, seqsWeightsToXml(goodSeqs), "UTF8", true, null)
  }

  /** Pobiera listinę dobrych sekwencji.
    */
  def loadImageWeightSequences : List[(List[String], Double)] = loadSequencesWeights(goodImageFilename)

  /** Pobiera listinę dobrych sekwencji.
    */
  def loadFaxWeightSequences : List[(List[String], Double)] = loadSequencesWeights(goodFaxFilename)

  /** Pobiera listę dobrych sekwencji */
  def loadEmailWeightSequences : List[(List[String], Double)] = loadSequencesWeights(goodEmailFilename)

  /** Wczytuje listę dobrych sekwencji. */
  def loadPhoneWeightSequences : List[(List[String], Double)] = loadSequencesWeights(goodPhoneFilename)

  /** Wczytuje sekwencje z zadanego pliku.
    */
  private def loadSequencesWeights(filename : String) : List[(List[String], Double)] = {
    val result = new ListBuffer[(List[String], Double)]
    val tmpBuffer = new ListBuffer[String]
    val src = FileHelper.getResource(filename)
    val er = new XMLEventReader(src)
    var nowWeight : Boolean = false

    // The reader's thread ends and the resource closes even when a weight fails to parse.
    try for(ev <- er) {
        ev match {
          case EvText(text) if(text.trim == "") => {} // ignorujemy

          case EvText(text) => nowWeight match { // jest to sekwencja lub waga
            case false => tmpBuffer += text // to element sekwencji
            case true => { // to jest waga
              result += ((tmpBuffer.toList, text.trim.toDouble))
              tmpBuffer.clear()
              nowWeight = false // już nie waga
            }
          }

          case EvElemEnd(_, "items") => nowWeight = true;

          case _ => {} // inne ignorujemy
        }
    } finally {
      er.stop()
      src.close()
    }
    return result.toList
  }

  private def seqsWeightsToXml(seqs : List[(List[String], Double)]) = {
    <sequences-weights>
            {for (seqTuple <- seqs) yield
            <sequence>
                <items>
                    {for(seqItem <- seqTuple._1) yield
                    <item>{seqItem}</item>}
                </items>
                <weight>
                {seqTuple._2}
            </weight>
            </sequence>
        }
        </sequences-weights>
  }

}
