/*
 * Task type that takes one pair of strings and yields a buffer of such pairs, with printInfo
 * reporting counts.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import scala.collection.mutable.ListBuffer

trait DataFilterContainer extends TaskInOut[(String, String), ListBuffer[(String, String)]] {
  def printInfo()
}
