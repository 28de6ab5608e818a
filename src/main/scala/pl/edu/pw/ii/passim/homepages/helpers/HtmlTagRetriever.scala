/*
 * Strips script blocks and ul lists out of raw HTML text and reads the page title. The two removal
 * methods scan with case-insensitive, dot-matches-newline regexes and call themselves on the text
 * after each removed block. Each pass appends the kept text to one StringBuilder handed down the
 * calls, so a caller should omit sb or pass an empty one. Title extraction parses the markup with
 * HtmlCleaner instead of regexes.
 */
package pl.edu.pw.ii.passim.homepages.helpers

import org.htmlcleaner.HtmlCleaner

class HtmlTagRetriever {

  def getTitle(content: String) = {
    val cleaner = new HtmlCleaner
    val rootNode = cleaner.clean(content)

    // The XPath is relative to the cleaned root node, and a page without a title yields an empty
    // string.
    rootNode.evaluateXPath("head/title/text()").headOption match {
      case None => ""
      case Some(x) => x.toString

    }
  }

  def removeScripts(s: String, sb: StringBuilder = new StringBuilder): String = {
    val scriptStartPattern = """(?si)<script[^>]*>""".r
    val scriptEndPattern = """(?si)</script>""".r

    val start = scriptStartPattern.findFirstMatchIn(s)
    val end = scriptEndPattern.findFirstMatchIn(s)

    // Text before an unclosed start tag is kept and everything after it is dropped.
    if (!(start.isDefined && end.isDefined)) { //there's no more scripts
      if (start.isDefined) { //there's start tag without end tag - malformed html
        sb.append(s.substring(0, start.get.start))
        return sb.toString
      }
      //nothing to remove
      sb.append(s)
      return sb.toString
    }
    // Drops everything from the first start tag through the first end tag, then repeats on the
    // remainder.
    sb.append(s.substring(0, start.get.start))
    return removeScripts(s.substring(end.get.end), sb)
  }

  def getBoldText(content:String, sb: StringBuilder = new StringBuilder): String = {





    ""
  }

  def removeLists(s: String, sb: StringBuilder = new StringBuilder): String = {
    val scriptStartPattern = """(?si)<ul[^>]*>""".r
    val scriptEndPattern = """(?si)</ul>""".r

    val start = scriptStartPattern.findFirstMatchIn(s)
    val end = scriptEndPattern.findFirstMatchIn(s)

    if (!(start.isDefined && end.isDefined)) { //there's no more lists
      if (start.isDefined) { //there's start tag without end tag - malformed html
        sb.append(s.substring(0, start.get.start))
        return sb.toString
      }
      //nothing to remove
      sb.append(s)
      return sb.toString
    }
    sb.append(s.substring(0, start.get.start))

    // skip over nested lists until the matching end tag is found
    var i = 1
    var offset = start.get.end
    var nextStart : Option[scala.util.matching.Regex.Match] = None
    var nextEnd : Option[scala.util.matching.Regex.Match] = None

    while (i>0) {
       nextStart = scriptStartPattern.findFirstMatchIn(s.substring(offset))
       nextEnd = scriptEndPattern.findFirstMatchIn(s.substring(offset))
      if (nextEnd.isDefined && nextStart.isDefined) {
        if (nextEnd.get.start < nextStart.get.start) {
          i = i-1
          offset = offset + nextEnd.get.end
        }
        else  {
          i = i+1
          offset = offset + nextStart.get.end
        }
      }
      else if (nextEnd.isDefined) {
        i = i-1
        offset = offset + nextEnd.get.end
      }
      else {
        i = 0
      }
    }

    return removeLists(s.substring(offset), sb)
  }
}
