/*
 * Finds likely homepage URLs for a researcher by chaining tasks: Google links for the name, a
 * ClassifyTask per link, accumulated (WebPage, Double) pairs, then IdentifyTask, keeping each
 * resulting page's url.
 */
package pl.edu.pw.ii.passim.homepages.datamining

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.ClassifyTask
import pl.edu.pw.ii.passim.homepages.machinelearning.IdentifyTask
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
import pl.edu.pw.ii.passim.homepages.controller.dsl.SimpleAccuSplitHandler
import pl.edu.pw.ii.passim.homepages.httpClient.{GoogleSarchStrategy, GoogleHttpClientSearch, GoogleLinksTask}

/**
 * The search strategy is handed to a new GoogleLinksTask on every lookup; the no-argument
 * constructor supplies GoogleHttpClientSearch.
 */
class GoogleHomepageFinder(searchStrategy: GoogleSarchStrategy) extends HomepageFinder {
  def this() = {
    this(new GoogleHttpClientSearch)
  }

  def findHomepage(researcherName: String): List[String] = {
    (new GoogleLinksTask(searchStrategy)
     start researcherName
     toTaskList(link => new ClassifyTask(link, researcherName))
     split new SimpleAccuSplitHandler[(WebPage, Double)]
     conc new IdentifyTask(researcherName)
     getResult) map (
         webPage => webPage.url
    )
  }

  /**
   * Only the first alias is searched, and an empty sequence returns an empty list without any
   * search.
   */
  def findHomepage(researcherNameAliases: Seq[String]): List[String] = {
    researcherNameAliases.headOption match {
      case None => List()
      case Some(alias) => findHomepage(alias)
    }
  }
}
