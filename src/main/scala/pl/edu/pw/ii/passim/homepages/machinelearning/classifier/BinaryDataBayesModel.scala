/*
 * Loads a Java-serialized tuple of probability map and edge at construction. Paths starting with
 * "data/" come from the filesystem, and others come from resources.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import java.io.{ObjectInputStream, FileInputStream}

import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

class BinaryDataBayesModel(filename: String) extends BayesModel {
  private val fileIn = if(filename.startsWith("data/"))
    new FileInputStream(filename)
  else
    FileHelper.getResourceStream(filename)
  private val in = new ObjectInputStream(fileIn)
  /**
   * The stored object must be exactly this map-and-edge pair.
   */
  private val (probs, e) = in.readObject.asInstanceOf[(Map[String, Double], Double)]
  in.close()
  fileIn.close()

  val edge: Double = e
  val model: Map[String, Double] = probs
}
