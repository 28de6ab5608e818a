package pl.edu.pw.ii.passim.homepages.machinelearning

import java.io.{FileOutputStream, ObjectOutputStream}

/**
 * Saves a model with Java serialization, as BinaryDataBayesModel reads it back.
 */
trait BinaryDataBayesModelSaveable {
  def saveBinary(obj: Any)(filename: String): Unit = {
    val out = new ObjectOutputStream(new FileOutputStream(filename))
    try out.writeObject(obj) finally out.close()
  }
}
