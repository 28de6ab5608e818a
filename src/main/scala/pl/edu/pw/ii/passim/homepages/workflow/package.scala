package pl.edu.pw.ii.passim.homepages

import scalaz.concurrent.Strategy

package object workflow {
  /**
   * The flows wait on other promises inside their own, so each promise runs on a thread of its own.
   */
  implicit val strategy: Strategy = Strategy.Naive
}
