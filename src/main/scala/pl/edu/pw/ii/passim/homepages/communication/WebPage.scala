package pl.edu.pw.ii.passim.homepages.communication

import pl.edu.pw.ii.passim.homepages.helpers.HtmlTagRetriever
import pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator.PageBodyCleaner

/**
 * Downloaded page: its address and its HTML.
 */
case class WebPage(url: String, content: String) {
  /**
   * Inside of the body tag, or the whole content when the page has no body tag.
   */
  def body: String = """(?si)<body[^>]*>(.*?)(</body>|$)""".r.findFirstMatchIn(content) match {
    case Some(m) => m.group(1)
    case None => content
  }

  def title: String = new HtmlTagRetriever().getTitle(content)

  /**
   * Word counts of the page text, tags stripped and lower case.
   */
  def terms: FreqBagOf[String] = FreqBagOf.toFreqBag(new PageBodyCleaner().extractWords(content))
}

object WebPage {
  def apply(content: String): WebPage = WebPage("", content)

  /**
   * Common named HTML entities and the text they stand for.
   */
  val entities: Map[String, String] = Map(
    "&amp;" -> "&", "&nbsp;" -> " ", "&lt;" -> "<", "&gt;" -> ">", "&quot;" -> "\"", "&apos;" -> "'",
    "&copy;" -> "\u00A9", "&reg;" -> "\u00AE", "&ndash;" -> "-", "&mdash;" -> "-", "&middot;" -> "\u00B7",
    "&aacute;" -> "\u00E1", "&eacute;" -> "\u00E9", "&iacute;" -> "\u00ED", "&oacute;" -> "\u00F3",
    "&uacute;" -> "\u00FA", "&auml;" -> "\u00E4", "&ouml;" -> "\u00F6", "&uuml;" -> "\u00FC",
    "&szlig;" -> "\u00DF", "&ccedil;" -> "\u00E7", "&ntilde;" -> "\u00F1")
}
