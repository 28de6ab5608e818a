/*
 * Starts one actor per string, asks each for its string's length through futures, prints the
 * lengths in order, then stops the actors.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

object Example {
  
  import scala.actors.Actor

  class Worker extends Actor {
    def act() = {
      Actor.loop {
        react {
          case s : String  => {
              reply(s.length)
            }
          case _ => exit()
        }
      }
    }
  }

  def main(args: Array[String]): Unit = {
    val arguments = List("1", "4444", "666666", "55555")
    val workers = arguments.map { _ => new Worker().start }
    val futures = 
      for{ (a, s) <- workers.zip(arguments) } yield a !! s
    val results = futures.map {
      // Applying the future blocks until that worker replies, so results keep the order of
      // arguments: List(1, 4, 6, 5).
      _() match {
        // bind a variable to the result and return it
        case i: Int => i
        case _ => throw new Exception("Whoops--didn't expect to get that!")
      }
    }
    println(results)
    // None is not a String, so each worker takes the exit branch and its loop ends.
    workers.foreach(_ ! None)
  }

}
