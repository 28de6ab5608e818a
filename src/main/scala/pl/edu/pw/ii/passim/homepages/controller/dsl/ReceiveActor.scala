package pl.edu.pw.ii.passim.homepages.controller.dsl

import scala.actors.Actor

/**
 * Answers one greeting with receive, then ends.
 */
class ReceiveActor extends Actor {
  def act() = receive {
    case 'Hello => println("ReceiveActor " + hashCode + " got 'Hello on " + Thread.currentThread)
  }
}
