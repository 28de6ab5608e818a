/*
 * Runs a name through GoogleComSearch with the given strategy and keeps the links, which both
 * block and getResult return.
 */
package pl.edu.pw.ii.passim.homepages.httpClient

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut

/**
 * Searches a name and gives the result links.
 */
class GoogleLinksTask(strategy: GoogleSarchStrategy) extends TaskInOut[String, List[String]] {
  def this() = this(new GoogleHttpClientSearch)

  /**
   * Nil until block has run.
   */
  private var links: List[String] = Nil

  def block(name: String): List[String] = {
    links = new GoogleComSearch(strategy).search(name)
    links
  }

  def getResult = links
}
