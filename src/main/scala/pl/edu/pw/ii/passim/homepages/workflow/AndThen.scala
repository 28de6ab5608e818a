/*
 * Adds andThen to a promise: the task runs on its value after sleeping one second.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import scalaz._
import Scalaz._
import scalaz.concurrent.Promise

class AndThen[T1](p: Promise[T1]) {

  def andThen[T2](task: TaskInOut[T1, T2]): Promise[T2] = {
    p map (x => {
      Thread sleep 1000
      task.execute(x).getResult
    })
  }

}
