/*
 * Defines a trainer that also accepts word-frequency bags labelled with a class.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.FreqBagOf

trait BagTrainer extends Trainer {
  /**
   * Each call supplies one training example together with its class label.
   */
  def addData(bag: FreqBagOf[String], className: ClassType)
}
