/*
 * Contract for building ResearcherData by searching on a name or aliases, or from homepage content
 * already fetched.
 */
package pl.edu.pw.ii.passim.homepages.datamining

import pl.edu.pw.ii.passim.homepages.communication.ResearcherData

trait HomepageInfoRetriever {
  def extractForResearcher(researcherName: String): List[ResearcherData]
  def extractForResearcher(researcherNameAliases: Seq[String]): List[ResearcherData]
  def extractForResearcher(homepageContent: String, researcherName: String) : ResearcherData
}
