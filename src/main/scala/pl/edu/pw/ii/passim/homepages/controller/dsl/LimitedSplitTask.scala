/*
 * Runs a task list through a scheduler actor capped at processorLimit, waits for its reply, stops
 * the actor, then returns the handler's combined output task.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

import pl.edu.pw.ii.passim.homepages.Log

class LimitedSplitTask[T](processorLimit: Int, taskList: List[TaskOut[T]]) {
  def split[To](handler: SplitHandler[T,To]): TaskOut[To] = {
    val sheduler = new ProcessorLimitedNoSheduler[T, To](processorLimit)(handler)
    Log.printIfDebug("split start"+taskList.size);
    {
      // waits until the sheduler has run all tasks
      val f = sheduler !! RunSheduler(taskList)
      val r = f.apply()
      Log.printIfDebug("shed completed: "+r)
    }
    sheduler ! 'exit
    handler.genOutTask()
  }

}
