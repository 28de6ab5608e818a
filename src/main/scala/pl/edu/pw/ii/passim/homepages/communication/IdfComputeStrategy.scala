/*
 * Contract that turns word document counts and corpus size into idf weights.
 */
package pl.edu.pw.ii.passim.homepages.communication

trait IdfComputeStrategy {
  def computeIdf(wordToFreqOccurance : Map[String, Int], dataSize : Int) : Map[String, Double]
}
