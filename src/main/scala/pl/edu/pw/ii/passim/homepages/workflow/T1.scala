/*
 * Sample source task: ignores its Unit input, appends |1 to x, so a becomes a|1.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskOut

class T1(x: String) extends TaskOut[String] {

  protected[workflow] var res: String = x

  def block(in: Unit) = {
    res = x + "|1"
    res
  }

  def getResult = res
}
