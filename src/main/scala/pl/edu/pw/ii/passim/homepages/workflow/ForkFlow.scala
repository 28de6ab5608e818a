/*
 * Runs each element of a promised list in its own promise, keeping list order.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import scalaz._
import Scalaz._
import scalaz.concurrent.Promise, Promise._

class ForkFlow[T1](inputs: Promise[List[T1]]) {

  /**
   * Being by-name, new T2 here builds one task per element.
   */
  def fork[T2](converter: => TaskInOut[T1, T2]): Promise[List[T2]] = {
    inputs.flatMap(in => in.traverse(element => promise(
      converter.execute(element).getResult
    )))

  }

  /**
   * getResult is a promise; get waits for its value.
   */
  def forkComposed[T2](converter: => PromisableTask[T1, T2]): Promise[List[T2]] = {
    inputs.flatMap(in => in.traverse(element => promise(
      converter.execute(element).getResult.get
    )))
  }
}
