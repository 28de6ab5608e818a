/*
 * Sends debug messages to log4j, through a given class's logger or the root logger, and gates
 * console printing on two flags: debug starts false and only changeDebug flips it, while debug2
 * starts true.
 */
package pl.edu.pw.ii.passim.homepages

import org.apache.log4j.Logger

object Log {
  private val rootLogger = Logger.getRootLogger
  private var debug = false
  /**
   * Nothing in this object reassigns debug2, so printIfDebug2 prints every value it gets.
   */
  private var debug2 = true

  def debug(msg: String, classMessaging: Class[_]) {
    val logger = Logger.getLogger(classMessaging)
    logger.debug(msg);
  }

  def debug(msg : String) {
    rootLogger.debug(msg)
  }

  def changeDebug =
    synchronized{
      {
      debug = !debug
      }
    }
    
  def printIfDebug(s: Any) = if (debug) println(s)
  
  def printIfDebug2(s: Any) = printIfDebugLevel(debug2, s)

  // prints only the header line; the elements themselves produce no output
  def printArray[T](msg: String, a: Array[T]) = {
    println(msg)
    for (i <- a)
      print("")
  }
    
  private def printIfDebugLevel(d : Boolean, s : Any) = if (d) println(s)
}
