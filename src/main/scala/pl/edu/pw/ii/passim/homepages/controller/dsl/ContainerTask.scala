/*
 * Wraps a fixed value as a task whose result is always that value.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

class ContainerTask[T](item: T) extends TaskOut[T] {
  override def getResult: T = item

  override def block(in: Unit): T = item

}
