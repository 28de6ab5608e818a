/*
 * Starts 100 ReactActor and 100 ReceiveActor instances, then an anonymous actor prints its thread
 * and sends 'Hello to each of them.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

import scala.actors.Actor
import scala.actors.Actor._

object Main {
    def main(args: Array[String]) {
        val count = 100

        val as = new Array[Actor](count * 2)

        for (i <- 0 until count) {
            as(i) = new ReactActor()
            as(count + i) = new ReceiveActor()
        }

        // Every actor is started before any message is sent.
        for (a <- as) {
            a.start
        }

        actor {
            println(Thread.currentThread())
            for (a <- as) {
                a ! 'Hello
            }
        }
    }

}
