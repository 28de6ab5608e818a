/*
 * A handler takes each subtask result in turn, then builds one output task from what it collected.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

trait SplitHandler[T, To] {
    def processSingleResult(result: T): Unit

    def genOutTask(): TaskOut[To]
}
