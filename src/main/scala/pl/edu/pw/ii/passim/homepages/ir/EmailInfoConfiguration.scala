/*
 * E-mail settings: a lowercase-only address pattern, the [email] block pattern, and word-window
 * sizes.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

object EmailInfoConfiguration extends ResearcherInfoConfiguration {
  val candidateRegex = "[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,4}"
  val infoBracketsRegex = "\\[email\\][^\\[]*\\[/email\\]"

  val preWordNo = 20
  val postWordNo = 20

  val wordsGapSize = 1
}
