/*
 * Uses the accumulator inherited from AccuSplitHandler, a List[T], and wraps it in a ContainerTask
 * as the output task.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

class SimpleAccuSplitHandler[T]()
        extends AccuSplitHandler[T] {
    override def genOutTask(): ContainerTask[List[T]] = {
        new ContainerTask[List[T]](accumulator)
    }
}
