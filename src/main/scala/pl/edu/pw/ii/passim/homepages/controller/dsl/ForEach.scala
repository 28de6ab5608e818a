/*
 * Drains a task iterator, executing one task on each item in order, then returns that task.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

class ForEach[T](iterator: TaskIterator[T]) {
  def forEach[To](proc: TaskInOut[T, To]): TaskInOut[T,To] = {
    var finished = false
    while (!finished) {
      iterator.nextOption() match {
        case Some(i) => proc.execute(i)
        case None => finished = true
      }
    }
    proc
  }

}
