/*
 * Builds ResearcherData for a researcher in one of two ways: by running the Google search pipeline
 * through ExtractHomepagesTask, or by passing given homepage text to an InfoRetriever bean from
 * SpringFactory.
 */
package pl.edu.pw.ii.passim.homepages.datamining

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
import pl.edu.pw.ii.passim.homepages.httpClient.GoogleLinksTask
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.{ExtractHomepagesTask, ClassifyTask}
import pl.edu.pw.ii.passim.homepages.machinelearning.IdentifyTask
import pl.edu.pw.ii.passim.homepages.controller.dsl.SimpleAccuSplitHandler
import pl.edu.pw.ii.passim.homepages.communication.{ResearcherData, WebPage}
import pl.edu.pw.ii.passim.homepages.ir.InfoRetriever
import pl.edu.pw.ii.passim.homepages.SpringFactory

class SequenceHomepageInfoRetriever extends HomepageInfoRetriever {

  /**
   * Same chain as GoogleHomepageFinder but with the default GoogleLinksTask and an extra
   * ExtractHomepagesTask after IdentifyTask, so the result is ResearcherData rather than URLs.
   */
  def extractForResearcher(researcherName: String): List[ResearcherData] = {
    (new GoogleLinksTask ()
            start researcherName
            toTaskList(link => new ClassifyTask(link, researcherName))
            split new SimpleAccuSplitHandler[(WebPage, Double)]
            conc new IdentifyTask(researcherName)
            conc new ExtractHomepagesTask(researcherName)
            getResult)
  }

  /**
   * Only the first alias is used, and no aliases gives an empty list.
   */
  def extractForResearcher(researcherNameAliases: Seq[String]): List[ResearcherData] = {
    researcherNameAliases.headOption match {
      case None => List()
      case Some(alias) => extractForResearcher(alias)
    }
  }

  def extractForResearcher(homepageContent: String, researcherName: String) : ResearcherData = {
    // The name is added before retrieval, so the returned object carries it whatever retriveInfo
    // adds.
    val info = new ResearcherData()
    info addName researcherName
    // The bean is looked up and cast on every call, so a bean of another type fails here with
    // ClassCastException.
    val retriever = (SpringFactory byName ("retriever") getBean "Retriever").asInstanceOf[InfoRetriever]
    retriever.retriveInfo(WebPage(homepageContent), info)
    info
  }
}
