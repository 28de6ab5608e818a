package pl.edu.pw.ii.passim.homepages.httpClient

import org.htmlcleaner.HtmlCleaner

/**
 * Reads the result links that the XPath selects in a result page.
 */
class XpathGoogleLinkRetriever(xpath: String) {
  def retrieveResultLinks(page: String): List[String] =
    new HtmlCleaner().clean(page).evaluateXPath(xpath).map(_.toString).toList
}
