/*
 * Builds e-mail training data. block counts pages whose content is "nothing" or empty. Every other
 * page is run through the stacked filter and appended to a shared buffer with its key, and that
 * buffer is returned and exposed by getResult.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._
import scala.collection.mutable.ListBuffer

class EmailDataFilterContent extends DataFilterContainer {
  private val data: ListBuffer[(String, String)] = new ListBuffer[(String, String)]

  private var nothings = 0
  private var bad = 0

  def getResult() = data

  def block(page: (String, String)): ListBuffer[(String, String)] = {
    page match {
      case (_, "nothing") => nothings += 1
      case (_, "") => bad += 1
      case _ => {
        val res = filter.filterContent(page._2)
        data += Tuple2(page._1, res)
      }
    }
    data
  }
  /**
   * Calls go right to left through the traits: EmailGoodCandidateFilter runs first, then
   * ArnetminerBracketFilter, and so on toward PassingByFilter.
   */
  private val filter =
    new PassingByFilter
    with NumberFilter
    with EmailNoiseFilter
    with HtmlBracketFilter
    with PhoneCandidateSurroundingsFilter
    with EmailCandidateFilter
    with ArnetminerBracketFilter
    with EmailGoodCandidateFilter

  def printInfo() {
    println("bez info(np fax): " + nothings)
    println("zle odczytane: " + bad)

    println("ok: " + data.size)
  }
}
