package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

/**
 * Holds a word-to-probability map and the edge that classifiers divide scores by.
 */
trait BayesModel {
  val model: Map[String, Double]
  val edge: Double
}
