/*
 * Begins a flow by running a task on its input inside a new promise.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import scalaz._
import Scalaz._
import scalaz.concurrent.Promise, Promise._

class StartFlow[T1, T2](task: TaskInOut[T1, T2]) {

  def start2(in: T1) = promise {
    task.execute(in).getResult
  }

}
