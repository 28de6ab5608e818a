package pl.edu.pw.ii.passim.homepages.helpers.dblpXmlCreator

import scala.io.Source
import scala.xml.pull._

class DblpXmlReader(filePath: String) {
  private val homer = "key=\"homepages".r
  private val slash = "/"
  private val emptyString = ""
  private val dblpXmlFileName = "dblp.xml"
  private val resultFileName = "dblp_homepages.xml"

  /**
   * Avoids a doubled slash: "/tmp" gets "/", "/tmp/" gets nothing.
   */
  private def getSlashIfRemainsAtEnd(path: String): String = {
    if (path.endsWith(slash)) {
      emptyString
    } else {
      slash
    }
  }

  private val resultWriter = new HomepageXmlWriter(
    resultFileName
  )

  /**
   * Opened at construction, so a missing dblp.xml fails there, not in readFile.
   */
  val src = Source.fromFile(
    filePath + getSlashIfRemainsAtEnd(filePath) + dblpXmlFileName
  )

  val er = new XMLEventReader(src)

  def readFile(): Unit = {
    resultWriter.beginFile()
    var detectedAuthors = List.empty[AuthorHomepage]
    var authorList = List.empty[String]
    var searching, lookHere, isAuthor = false
    for (event <- er) {
      event match {
        case EvElemStart(_, "www", data, _) => {
          data.asAttrMap.get("key") match {
            // Only www records whose key contains "homepages" are collected; all other records
            // leave every flag false.
            case Some(x) => if (x.contains("homepages")) searching = true
            case None =>
          }
        }
        case EvElemStart(_, "url", data, _) => if (searching) {
          lookHere = true
        }
        case EvElemStart(_, "author", data, _) => if (searching) {
          isAuthor = true
        }
        case EvElemEnd(_, "www") => {
          searching = false
          lookHere = false
          isAuthor = false
          // Reset for each record so names never carry over to the next homepage.
          authorList = List.empty[String]
        }
        case EvElemEnd(_, "url") => if (searching) {
          lookHere = false
        }
        case EvElemEnd(_, "author") => if (searching) {
          isAuthor = false
        }
        case EvText(text) => {
          if (isAuthor) {
            authorList = authorList.::(text)
          }
          // Each url text yields its own record with the names read so far; authors after a url
          // are not attached to it.
          if (lookHere) {
            println(authorList + " " + text)
            detectedAuthors = detectedAuthors.::(
              AuthorHomepage(authorList, text)
            )
          }
        }
        case _ => // ignore
      }
    }
    er.stop()
    resultWriter.write(detectedAuthors)
    resultWriter.endFile()
  }

}
