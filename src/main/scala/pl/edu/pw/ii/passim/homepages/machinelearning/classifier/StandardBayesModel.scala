/*
 * Wraps an already built probability map and edge as a model.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

class StandardBayesModel(val model: Map[String, Double], val edge: Double) extends BayesModel
