/*
 * Hands the task list to a TaskSheduler built around the handler, waits for its reply, then
 * returns the handler's output task.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

import pl.edu.pw.ii.passim.homepages.Log

class SplitTask[T](taskList: List[TaskOut[T]]) {

    def split[To](handler: SplitHandler[T, To]): TaskOut[To] = {
        println("split start")

        println("split " + Thread.currentThread())

        val sheduler = new TaskSheduler[T, To](handler)

        Log.printIfDebug("split start" + taskList.size)

        // !? blocks until the scheduler replies, so genOutTask runs only after that reply.
        sheduler !? new RunSheduler[T](taskList)

        handler.genOutTask
    }
}
