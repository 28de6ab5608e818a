/*
 * Runs a task with retries on an actor: 'start records the sender and runs the task, and a false
 * result makes a helper actor rerun it after each timeout until true. Any later message, such as
 * the default result sent when tries run out, goes to that sender and stops this actor.
 */
package pl.edu.pw.ii.passim.homepages.httpClient

import scala.actors.Actor._
import scala.actors.TIMEOUT
import scala.actors.Actor

trait TimeSheduler[T] extends Actor {

  private var futureReceiver: scala.actors.OutputChannel[Any] = _
  private var timeoutTime: Long = 1000
  private var tryNo: Int = 15

  def taskToShed(): Boolean
  def defaultResult(): T

  def act() = loop {
    react {
      case 'start => {
        futureReceiver = sender
        repeatUntilDone(taskToShed)
      }
      case other => {
        futureReceiver ! other
        exit()
      }
    }
  }

  protected def setTimeout(ms: Long): Unit = {
    timeoutTime = ms
  }

  protected def descreaseTrys(weight: Int = 1) = {
    tryNo -= weight
    // With 15 tries and weight 1, the fifteenth call sends the default result.
    if (tryNo == 0) this ! defaultResult
  }

  protected def tryNextTry(): Boolean = {
    if (isTrysLeft) return false

    this ! defaultResult
    true
  }

  private def repeatUntilDone(f: => Boolean): Any = {
    // Re-runs the task on every timeout until it reports done, then stops this actor.
    def fixedRateLoop(f: => Boolean) {
      Actor.reactWithin(timeoutTime) {
        case TIMEOUT =>
          if (f) exit() else fixedRateLoop(f)
      }
    }

    if (!f) 
      actor {
    	fixedRateLoop(f)
    }
  }
  
  private def isTrysLeft(): Boolean = tryNo > 0

  // Starts the actor during construction, so 'start can be sent at once.
  this.start
}
