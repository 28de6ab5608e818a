/*
 * Runs T1 on the input, then T2 twice, as one promise; input a ends as a|1|2|2.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import scalaz._
import Scalaz._
import scalaz.concurrent.Promise
import pl.edu.pw.ii.passim.homepages.workflow.FlowMethod._

class PromisableT1 extends PromisableTask[String, String] {

  protected[workflow] var res: Promise[String] = _

  def block(in: String) = {
    val t1 = new T1(in)
    val t2 = new T2
    res = t1 start2 ()  andThen(t2) andThen(t2)

    res
  }

  def getResult = res
}
