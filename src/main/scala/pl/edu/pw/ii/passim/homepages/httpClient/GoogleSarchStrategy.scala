package pl.edu.pw.ii.passim.homepages.httpClient

/**
 * A way of getting the result links of a search.
 */
trait GoogleSarchStrategy {
  def retrieveLinks(query: String): List[String]

  def setLinkNo(i: Int): Unit
}
