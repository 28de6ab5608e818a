/*
 * Declares the scheduler actor messages and the implicit conversions that wrap tasks, task lists
 * and iterators in DSL classes. TaskMethod(f) builds a CoreBuilder that runs f and only logs any
 * exception. SayHelloTask logs and echoes its list input.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

import pl.edu.pw.ii.passim.homepages.httpClient.GoogleLinksTask
import pl.edu.pw.ii.passim.homepages.Log

import scala.actors.Actor

/**
 * Messages exchanged with scheduler actors; RunSheduler carries the whole task list, as
 * LimitedSplitTask sends it.
 */
case class RunTask[T](val task: TaskOut[T], val sheduler: Actor)
case class CompletedTask[T](val task: TaskOut[T])
case class RunSheduler[T](val tasks: List[TaskOut[T]])

object TaskMethod {
  def apply[Ti,To](runOfTasks: (Ti)=>To) = new CoreBuilder(runOfTasks)
  implicit def iterator2ForEach[T](iterator: TaskIterator[T]) = new ForEach(iterator)
  implicit def task2StartTask[Ti, To](task: TaskInOut[Ti,To]) = new StartTask(task)
  implicit def task2ConcTask[Ti, To](task: TaskInOut[Ti,To]) = new ConcTask(task)
  implicit def listTask2SplitTask[To](listTask: List[TaskOut[To]]) = new SplitTask(listTask)
  implicit def listTask2SplitLimitTask[To](listTask: List[TaskOut[To]]) = new SplitLimitTask(listTask)
  /**
   * Reads the task's result at conversion time, so the task must already have run.
   */
  implicit def list2TaskList[Ti,T](list: TaskInOut[Ti, List[T]]) = new TaskList(list.getResult())

}

class CoreBuilder[Ti, To](runOfTasks: (Ti)=>To) {
  // Exceptions thrown by the tasks are only logged; the result is then Unit
  def apply(in: Ti) = {
    try{
      runOfTasks(in)
    }catch {
      case e:Throwable => Log.printIfDebug("Exception occured")
    }
  }
}

class SayHelloTask extends TaskInOut[List[String], List[String]] {
  private var result:List[String] = List.empty

  override def block(list: List[String]): List[String] = {
    Log.printIfDebug("Say hello!!!")
    // Kept so getResult returns the last input; it stays empty until block first runs.
    result = list
    list
  }

  override def getResult = result

}
import TaskMethod._

object Maincc{
  def main(args: Array[String]): Unit = {
    new GoogleLinksTask
    val g = new SayHelloTask
    val f = new SayHelloTask
  }
}
