/*
 * Runs the task list through a ProcessorLimitedNoSheduler limited by procNr, tells it to exit,
 * then returns the handler's output task.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

class SplitLimitTask[T](taskList: List[TaskOut[T]]) {

    def splitLimit[To](procNr: Int, handler: SplitHandler[T, To]): TaskOut[To] = {

        println("split " + Thread.currentThread())

        val sheduler = new ProcessorLimitedNoSheduler[T, To](procNr)(handler)

        // !? blocks until the scheduler replies, so 'exit and genOutTask come only after that
        // reply.
        sheduler !? new RunSheduler[T](taskList)
        sheduler ! 'exit

        handler.genOutTask
    }
}
