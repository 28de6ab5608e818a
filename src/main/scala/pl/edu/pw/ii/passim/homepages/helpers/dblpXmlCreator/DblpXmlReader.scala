package pl.edu.pw.ii.passim.homepages.helpers.dblpXmlCreator

import scala.io.Source
import scala.xml.pull._

import pl.edu.pw.ii.passim.homepages.communication.WebPage

class DblpXmlReader(filePath: String) {
  private val homer = "key=\"homepages".r
  private val slash = "/"
  private val emptyString = ""
  private val dblpXmlFileName = "dblp.xml"
  private val resultFileName = "dblp_homepages.xml"
  // The parser reads no DTD; an entity it does not know, such as &eacute;, comes as this comment.
  private val unknownEntity = " unknown entity (\\w+); ".r

  private def entityText(entity: String) = WebPage.entities.getOrElse("&" + entity + ";", "&" + entity + ";")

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
    // A name or an address comes in pieces, split at each entity and character reference.
    var text = ""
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
          text = ""
        }
        case EvElemStart(_, "author", data, _) => if (searching) {
          isAuthor = true
          text = ""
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
          // Each url yields its own record with the names read so far; authors after a url are
          // not attached to it.
          println(authorList + " " + text)
          detectedAuthors = detectedAuthors.::(
            AuthorHomepage(authorList, text)
          )
        }
        case EvElemEnd(_, "author") => if (searching) {
          isAuthor = false
          authorList = authorList.::(text)
        }
        case EvText(piece) => if (isAuthor || lookHere) text += piece
        case EvEntityRef(entity) => if (isAuthor || lookHere) text += entityText(entity)
        case EvComment(unknownEntity(entity)) => if (isAuthor || lookHere) text += entityText(entity)
        case _ => // ignore
      }
    }
    er.stop()
    src.close()
    resultWriter.write(detectedAuthors)
    resultWriter.endFile()
  }

}
