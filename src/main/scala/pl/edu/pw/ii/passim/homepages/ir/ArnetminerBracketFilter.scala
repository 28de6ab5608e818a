/*
 * Blanks square-bracketed spans, including a dangling fragment at either end of the text, before
 * handing the text to the next filter.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

trait ArnetminerBracketFilter extends PageContentFilter {

  abstract override def filterContent(content: String): String = {
    var _content = content
    _content = _content.replaceAll("\\[[^\\]]*\\]", " ")
    // Drops a stray closing bracket at the start, together with the text before it.
    _content = "^[^\\[]*\\]".r.replaceAllIn(_content, " ")
    _content = "\\[[^]]*$".r.replaceAllIn(_content, " ")
    super.filterContent(_content)
  }
}
