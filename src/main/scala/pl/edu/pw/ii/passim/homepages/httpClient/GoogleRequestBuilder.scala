package pl.edu.pw.ii.passim.homepages.httpClient

import java.net.URLEncoder

/**
 * Builds the address of a search. The search engine's address is read from the system property
 * passim.searchUrl.
 */
class GoogleRequestBuilder {
  private val baseUrl = System.getProperty("passim.searchUrl", "http://www.google.com/search")
  private var params: List[String] = Nil

  def addQueryParameter(query: String): GoogleRequestBuilder = addParameter("q", query)

  def addLinksNumberParameter(n: Int): GoogleRequestBuilder = addParameter("num", n.toString)

  def buildUrl: String = baseUrl + params.mkString("?", "&", "")

  private def addParameter(name: String, value: String) = {
    params = params :+ (name + "=" + URLEncoder.encode(value, "UTF-8"))
    this
  }
}
