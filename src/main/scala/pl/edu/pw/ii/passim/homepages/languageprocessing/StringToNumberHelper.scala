package pl.edu.pw.ii.passim.homepages.languageprocessing

import scala.util.Try

/**
 * Extractor matching a string that holds a number, giving its value.
 */
object StringToNumberHelper {
  def unapply(str: String): Option[Double] = Try(str.trim.toDouble).toOption
}
