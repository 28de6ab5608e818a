/*
 * Runs a link search through a strategy object inside a scheduler actor and blocks until it
 * answers. search sets the wanted link count on the worker, sends 'start to a fresh scheduler and
 * waits on the reply. Each attempt either sends the retrieved links to the scheduler itself or, on
 * a traffic, redirect, execution or I/O exception, lengthens the pause, lowers the remaining tries
 * and returns tryNextTry.
 */
package pl.edu.pw.ii.passim.homepages.httpClient

import java.util.concurrent.ExecutionException
import com.ning.http.client.MaxRedirectException
import java.io.IOException
import scala.Predef._

class GoogleComSearch(worker: GoogleSarchStrategy) {

  def search(query: String, linkNumber: Int = 10): List[String] = {
    worker.setLinkNo(linkNumber)
    val searchSheduler = new GoogleSearchSheduler(worker, query)
    val futureLinks = searchSheduler !! 'start
    // Applying the future blocks until the reply arrives; the cast assumes that reply is a list of
    // strings.
    futureLinks().asInstanceOf[List[String]]
  }

  private class GoogleSearchSheduler(shedWorker: GoogleSarchStrategy, query: String) extends TimeSheduler[List[String]] {

    private val googleTimer: GoogleTimer = new GoogleTimer
    
    def taskToShed(): Boolean = {
      try {
          val uris = shedWorker.retrieveLinks(query)
          // Returning true after sending marks the attempt as successful.
          this ! uris
          return true 
      }
      catch 
      {
        case e: TooHighTrafficException => {
            increaseGapBetweenNextTry
            print("[GoogleSearchSheduler] too high traffic, tym razem czekam " + 
                googleTimer.getDuration() + "]")
            descreaseTrys(69) 
            tryNextTry
        }
        case e: MaxRedirectException => {
            println("GoogleSearchSheduler max redircer ex")
            increaseGapBetweenNextTry
            descreaseTrys(59)
            return tryNextTry
         }
        case e: ExecutionException => {
            println("[GoogleSearchSheduler] ExecutionException" + e.getMessage.take(1000)) 
            increaseGapBetweenNextTry
            descreaseTrys(69)
            tryNextTry
         }
         case e: IOException => {
            increaseGapBetweenNextTry
            descreaseTrys(69)
            tryNextTry
         }
      }
    }
    
    def defaultResult(): List[String] = Nil
     
    // widens the pause before the next attempt
    private def increaseGapBetweenNextTry() {
            googleTimer.makeStepForward
            // The pause uses the timer's duration after its step forward, so each failure waits
            // longer than the one before.
            setTimeout(googleTimer.getDuration)
    }
  }

}
