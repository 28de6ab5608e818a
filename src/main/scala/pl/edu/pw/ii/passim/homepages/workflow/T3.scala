package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut

class T3 extends TaskInOut[String, List[String]] {

  protected[workflow] var res: List[String] = Nil

  /**
   * For input "x", getResult then gives x1 first and x10 last.
   */
  def block(in: String) = {
    for {
      i <- 1 to 10
    } {
      res = (in + i) +: res
    }
    res
  }

  // Entries are prepended in block, so restore insertion order
  def getResult = res reverse
}
