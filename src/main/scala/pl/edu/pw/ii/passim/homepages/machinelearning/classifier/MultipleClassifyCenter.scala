/*
 * Runs every classifier over two labelled page streams, one of homepages and one of other pages,
 * and stores one outcome per page and classifier in that classifier's pair of buffers. Then it
 * turns those buffers into six lists of counts. classify drives the whole flow, and the count
 * lists stay empty until it has run.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.controller.dsl._
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
import pl.edu.pw.ii.passim.homepages.machinelearning._

import scala.collection.mutable.ListBuffer

class MultipleClassifyCenter(classifiers: List[Classifier],
                             private val deliverHomepageData: TaskIterator[(WebPage, Int)],
                             private val deliverOtherData: TaskIterator[(WebPage, Int)]) {
  /**
   * Builds both deliverers from fixed disk directories with fixed file-index ranges.
   */
  def this(classifiers: List[Classifier]) =
    this(classifiers,
      new DiskBagAndFileIndexDeliver("data/dblp/", ".html", (740, 1039)),
      new DiskBagAndFileIndexDeliver("data/noHom/", ".html", (1310, 1609)))

  // per classifier: results for homepage pages and for other pages, as (file index, outcome)
  val classifierResults: Map[Classifier, (ListBuffer[(Int, Int)], ListBuffer[(Int, Int)])] =
    // Each classifier gets two fresh, empty buffers, one for each data stream.
    classifiers.map((cl) => (cl, (new ListBuffer[(Int, Int)](), new ListBuffer[(Int, Int)]()))).toMap

  val homCl = new ClassifyItemT(HomClass)
  val noHomCl = new ClassifyItemT(NoHomClass)

  /**
   * Homepage data must be delivered before statistics are generated. Calling classify again adds
   * to the existing buffers and lists rather than resetting them.
   */
  def classify() {
    deliverHomepageData.forEach(homCl)
    deliverOtherData.forEach(noHomCl)
    generateStatistics
  }

  /**
   * Each generateStatistics call appends one count per classifier, in the map's iteration order.
   * Position i therefore refers to the same classifier in all six lists.
   */
  var homOks: List[Int] = Nil
  var homBads: List[Int] = Nil
  var homNots: List[Int] = Nil
  var noHomOks: List[Int] = Nil
  var noHomBads: List[Int] = Nil
  var noHomNots: List[Int] = Nil

  private def generateStatistics() = classifierResults.foreach({
    case (_, (hombuffer, nohombuffer)) =>
      homOks = homOks :+ hombuffer.count(_._2 == 2)
      homBads = homBads :+ hombuffer.count(_._2 == 0)
      homNots = homNots :+ hombuffer.count(_._2 == 1)
      noHomOks = noHomOks :+ nohombuffer.count(_._2 == 2)
      noHomBads = noHomBads :+ nohombuffer.count(_._2 == 0)
      noHomNots = noHomNots :+ nohombuffer.count(_._2 == 1)
  })

  class ClassifyItemT(classNr: ClassType) extends TaskIn[(WebPage, Int)] {
    // outcome: 2 = expected class, 1 = result fits both classes, 0 = wrong class
    def block(pageAndFileIndex: (WebPage, Int)) {
      classifierResults.foreach({
        case (classifier, (hombuffer, nohombuffer)) =>
          val buffer =
            // The target buffer is chosen only by whether classNr contains 2.
            if (classNr.containValue(2))
              hombuffer
            else
              nohombuffer
          val result = classifier.classify(pageAndFileIndex._1)
          // A result that fits both classes scores 1 before the expected-class test runs, so it
          // can never score 2.
          if (HomClass.containValue(result) && NoHomClass.containValue(result))
            buffer.append((pageAndFileIndex._2, 1))
          else if (classNr.containValue(result))
            buffer.append((pageAndFileIndex._2, 2))
          else
            buffer.append((pageAndFileIndex._2, 0))

      })
    }
  }

}
