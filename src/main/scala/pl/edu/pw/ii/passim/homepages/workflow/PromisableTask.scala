/*
 * Marks tasks whose output is a promise, as forkComposed expects.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import scalaz._
import Scalaz._
import scalaz.concurrent.Promise

trait PromisableTask[T1, T2] extends TaskInOut[T1, Promise[T2]] {
}
