/*
 * Sample step appending |2 to its input, so a|1 becomes a|1|2, kept for getResult.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut

class T2 extends TaskInOut[String, String] {

  protected[workflow] var res: String = ""

  def block(in: String) = {
    res = in + "|2"
    res
  }

  def getResult = res
}
