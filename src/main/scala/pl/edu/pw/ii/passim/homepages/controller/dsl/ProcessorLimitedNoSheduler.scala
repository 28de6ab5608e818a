package pl.edu.pw.ii.passim.homepages.controller.dsl

import scala.actors._
import scala.collection.mutable.HashSet
import pl.edu.pw.ii.passim.homepages.Log

/**
 *  Shedluler which run specific number of tasks in single time.
 *  As soon as tasks is done new task is runned.
 */
class ProcessorLimitedNoSheduler[T, To](runTaskNo: Int)(splitHandler: SplitHandler[T, To]) extends Actor {
  private var futureSender: OutputChannel[Any] = _
  private val tasksInPorgress = HashSet[TaskOut[T]]()
  private val waitingTasks: HashSet[TaskOut[T]] = HashSet[TaskOut[T]]()
  private lazy val freeProcessors: HashSet[TaskProcessor] = HashSet[TaskProcessor]()
  start
  1.to(runTaskNo).foreach(el => freeProcessors.add(new TaskProcessor))
  /**
   * Run all given tasks in sheduler.
   * When scheduler is busy return message.
   */
  def act() = loop {
    react {
      case RunSheduler(tasks: List[TaskOut[T]]) => {
        println("sheduler zaczyna dzialac")
        // A new batch is accepted only when nothing is in progress; otherwise the caller gets
        // 'ShedulerBusy.
        if (allTasksDone) {
          futureSender = sender
          // Equal tasks collapse into one entry. With an empty list nothing starts, so the reply
          // goes at once.
          tasks.foreach(task => waitingTasks.add(task))
          run
          if (allTasksDone) futureSender ! "sheduler result"
        } else {
          sender ! 'ShedulerBusy
        }
      }
      case (comleted: CompletedTask[T], proc: TaskProcessor) => {
        // The processor is handed its next task before the finished one is removed, so
        // tasksInPorgress stays non-empty while tasks are still waiting and allTasksDone turns
        // true only after the last task.
        tryShedNextTask(proc)
        tasksInPorgress.remove(comleted.task)
        splitHandler.processSingleResult(comleted.task.getResult())
        if (allTasksDone) {
          Log.printIfDebug("shed sie zakonczyl")
          futureSender ! "sheduler result"
          Log.printIfDebug(freeProcessors.size)
        }
      }
      case 'exit => {
        Log.printIfDebug("[limit sheduler] is going to close")
        freeProcessors.foreach( _ ! 'stop)
        exit()
      }
      case _ => Log.printIfDebug("sheduler case _ cos nie tak")
    }
  }
  /**
   * Tries to plan next task if there is task which should run.
   * If task can't be started current TaskProcessor is added to list/set
   * of free workers.
   */
  private def tryShedNextTask(processor: TaskProcessor) = {
    Log.printIfDebug("waitin tasks " + waitingTasks.size)
    // HashSet order is by hash, so tasks do not run in submission order.
    waitingTasks.lastOption match {
      case None       => freeProcessors.add(processor) // no job add process to free processors list
      case Some(task) => {
        Log.printIfDebug("next task is going to run")
        waitingTasks.remove(task)
        tasksInPorgress.add(task)
        processor ! RunTask(task, this)
      }
    }
  }

  /**
   * Start planning last N tasks where N is maximum number of workers.
   */
  private def run = {
    Log.printIfDebug("run")
    // Each pass starts at most one task; the rest start as processors report back.
    1.to(runTaskNo).foreach {
      x =>
        {
          waitingTasks.lastOption match {
            case None => {} // no waiting tasks
            case Some(task) => {
              freeProcessors.lastOption match {
                case None =>
                  {} // no free processor to run the task
                case Some(processor) => {
                  freeProcessors.remove(processor)
                  waitingTasks.remove(task)
                  tasksInPorgress.add(task)
                  processor ! RunTask(task, this)
                }
              }
            }
          }
        }
    }
  }
  private def allTasksDone: Boolean = tasksInPorgress.isEmpty
  /**
   * Handle running task
   */
  class TaskProcessor extends Actor {
    start
    def act() = loop {
      react {
        case RunTask(taskOut, sheduler) => {
          println("executor "+ Thread.currentThread())
          taskOut.execute(())
          // The processor sends itself so the scheduler can reuse it.
          sheduler ! (CompletedTask(taskOut), this)
        }
        case 'stop => {
          exit()
        }
      }
    }
  }
}
