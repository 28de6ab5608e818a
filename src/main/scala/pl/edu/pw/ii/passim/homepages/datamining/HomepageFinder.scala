/*
 * Contract for finding homepage URLs from a researcher name or aliases.
 */
package pl.edu.pw.ii.passim.homepages.datamining

trait HomepageFinder {
  def findHomepage(researcherName: String): List[String]
  def findHomepage(researcherNameAliases: Seq[String]): List[String]
}
