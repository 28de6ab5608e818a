/*
 * Defines how a bag of word counts becomes per-word term frequencies.
 */
package pl.edu.pw.ii.passim.homepages.communication

trait TfComputeStrategy {
  def computeTf(bag: FreqBagOf[String]): Map[String, Double]
}
