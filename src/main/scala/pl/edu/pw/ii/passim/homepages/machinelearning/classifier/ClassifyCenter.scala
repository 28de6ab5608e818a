/*
 * Measures a classifier against two labelled page sources: homepage pages are scored against
 * HomClass and other pages against NoHomClass. Each source runs through its own ClassifyItemT
 * counter, which sorts every score into ok, notOk or notClassified. Both counters are created once
 * with the instance, so repeated calls to classify keep adding to the same totals.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskIn
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskIterator
import pl.edu.pw.ii.passim.homepages.machinelearning.ClassType
import pl.edu.pw.ii.passim.homepages.machinelearning.DiskBagDeliver
import pl.edu.pw.ii.passim.homepages.machinelearning.HomClass
import pl.edu.pw.ii.passim.homepages.machinelearning.NoHomClass
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._

class ClassifyCenter(classifer: Classifier,
  deliverHomepageData: TaskIterator[WebPage], deliverOtherData: TaskIterator[WebPage]) {
  
  def this(classifier: Classifier) = this(classifier,
      new DiskBagDeliver("data/dblp/", ".html", (740,1039)), 
      new DiskBagDeliver("data/noHom/", ".html", (1310,1609)))

  /**
   * A score counts as unclassified when it lies in both classes' value sets, and this is checked
   * first. Otherwise it counts as ok only if the expected class contains it.
   */
  class ClassifyItemT(classNr: ClassType) extends TaskIn[WebPage] {
    var ok, notOk, notClassified = 0

    def block(page: WebPage) = {
      val result = classifer.classify(page)
      if (HomClass.containValue(result) && NoHomClass.containValue(result)) {
        println("res NOTHING: " + result)
        notClassified += 1

      } else if (classNr.containValue(result)) {
        println("res OK: " + result);
        ok += 1

      } else {
        println("res not ok: " + result);
        notOk += 1

      }
    }
  }

  val homCl = new ClassifyItemT(HomClass)
  val noHomCl = new ClassifyItemT(NoHomClass)

  def classify(): Unit = {
    deliverHomepageData forEach homCl;
    deliverOtherData forEach noHomCl;

  }

}
