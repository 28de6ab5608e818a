package pl.edu.pw.ii.passim.homepages.controller.dsl

import scala.actors.Actor

/**
 * Answers one greeting with react, then ends.
 */
class ReactActor extends Actor {
  def act() = react {
    case 'Hello => println("ReactActor " + hashCode + " got 'Hello on " + Thread.currentThread)
  }
}
