package pl.edu.pw.ii.passim.homepages.controller.dsl

/**
 * Gathers the results of all subtasks in a list, in the order they come.
 */
trait AccuSplitHandler[T] extends SplitHandler[T, List[T]] {
  protected var accumulator: List[T] = Nil

  def processSingleResult(result: T): Unit = {
    accumulator = accumulator :+ result
  }
}
