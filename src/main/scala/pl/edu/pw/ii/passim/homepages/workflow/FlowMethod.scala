/*
 * Importing these lets a task start2 a flow, any promise chain with andThen, and a promise of a
 * list fork per element.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import scalaz._
import Scalaz._
import scalaz.concurrent.Promise

// Implicit conversions that make up the task-flow DSL
object FlowMethod {
  implicit def task2list[T](promise: Promise[List[T]]) = new ForkFlow(promise)
  implicit def task2start[Ti, To](task: TaskInOut[Ti, To]) = new StartFlow(task)
  implicit def promise2andThen[Ti, To](p: Promise[Ti]) = new AndThen(p)
}
