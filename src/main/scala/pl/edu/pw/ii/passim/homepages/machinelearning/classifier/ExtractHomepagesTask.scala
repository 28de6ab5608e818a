/*
 * Turns a list of classified pages into one ResearcherData record per page, in the same order,
 * each seeded with the researcher's name and filled by an InfoRetriever. The list is stored for
 * getResult, and an empty input gives an empty result.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.SpringFactory
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import pl.edu.pw.ii.passim.homepages.ir.InfoRetriever

class ExtractHomepagesTask (researcherName: String) extends TaskInOut [List [WebPage], List [ResearcherData]] {

  private var result = List[ResearcherData]()

  def block (in : List [WebPage]): List [ResearcherData] =
  {
    result = in.map (webPage => {
      var info = new ResearcherData ()
      info.addName (researcherName)

      // The retriever bean is looked up again for every page.
      val retriever = SpringFactory.byName("retriever").getBean("Retriever").asInstanceOf [InfoRetriever]
      retriever.retriveInfo (webPage, info);
      info
    })

    return result
  }

  def getResult (): List [ResearcherData] = {
    return result
  }

}
