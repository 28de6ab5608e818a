package pl.edu.pw.ii.passim.homepages.controller.dsl

import scala.actors.Actor
import scala.actors.OutputChannel

/**
 * Klasa zarzadzajaca zadaniami. Przyjmuje liste zadan do wykonania oraz jeden [[SplitHandler]]. W momencie zakonczenia wszystkich zadan z listy inicjuje
 * przeprowadzenie operacji 'join'.
 *
 * @param splitHandler klasa wykonujaca operacje 'join'
 */
class TaskSheduler[T, To](splitHandler: SplitHandler[T, To])
  extends Actor {

  // wysylajacy 
  private var futureSender: OutputChannel[Any] = _

  private var tasks: List[TaskOut[T]] = Nil

  start
  println("sheduler wystartowal")

  def act() = {
    loop {
      react {
        case RunSheduler(tasks: List[TaskOut[T]]) => {
          println("sheduler zaczyna dzialac")
          // The sender is kept so the reply after the last completed task reaches whoever sent
          // RunSheduler.
          futureSender = sender
          this.tasks = tasks
          run
          // An empty task list has nothing to wait for, so the reply goes at once.
          if (allTasksDone) {
            futureSender ! "sheduler result"
            exit()
          }
        }
        case task: CompletedTask[T] => {
          // Removal is by equality; every task equal to the completed one leaves the list.
          tasks = tasks.filterNot(_ == task.task)
          splitHandler.processSingleResult(task.task.getResult())
          if (allTasksDone) {
            futureSender ! "sheduler result"
            // The actor stops after replying; later messages are not handled.
            exit()
          }
        }
        case _ => {
          // TODO jakis blad, zawsze powinien byc obsluzona ktoras z operacji
          println("sheduler case _ cos nie tak")
        }
      }
    }
  }

  private def run = {
    tasks.foreach(task => {
      val processor = new TaskProcessor
      processor ! RunTask(task, this)
    })
  }

  private def allTasksDone = tasks.isEmpty
}

/**
 * Aktor wykonujacy pojedyncze zadanie i zglaszajacy jego zakonczenie do schedulera.
 */
class TaskProcessor extends Actor {

  start

  def act() = {
    react {
      case RunTask(task, sheduler) => {
        println("executor " + Thread.currentThread)
        task.execute(())
        sheduler ! CompletedTask(task)
        exit()
      }
    }
  }
}
