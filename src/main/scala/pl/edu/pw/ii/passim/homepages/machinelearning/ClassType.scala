/*
 * Two-valued page label, each value with an index and an inclusive score range. Because both
 * ranges include 1.0, containValue(1.0) is true for both labels.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

sealed trait ClassType {
  val index: Int
  val rangeValue: (Double, Double)

  def containValue(x: Double): Boolean = x >= rangeValue._1 && x <= rangeValue._2
}
case object HomClass extends ClassType {
  val index = 1
  val rangeValue = (1.0, Double.MaxValue)
  override def toString = "H class"
}
case object NoHomClass extends ClassType {
  val index = 2
  val rangeValue = (-Double.MaxValue, 1.0)
  override def toString = "Nh class"
}
