/*
 * Reads numbered files from disk as web pages, one per call. DiskBagAndFileIndexDeliver walks file
 * indexes upward and builds each path as folder + index + extension. It keeps its position and
 * counters between calls. DiskBagDeliver wraps it and drops the index from each result.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import java.io.File

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskIterator

class DiskBagDeliver(sourceFolder: String, ext: String, range: Tuple2[Int, Int]) extends TaskIterator[WebPage] {
  val wrappedDeliver = new DiskBagAndFileIndexDeliver(sourceFolder, ext, range)

  def nextOption(): Option[WebPage] = {
    wrappedDeliver.nextOption() match {
      case None => None
      case Some((page, _)) => Some(page)
    }
  }
  def notFound = wrappedDeliver.notFound
  def bads = wrappedDeliver.bads
  def badsNo = wrappedDeliver.badsNo
  def good = wrappedDeliver.good
}

class DiskBagAndFileIndexDeliver(sourceFolder: String, ext: String, range: Tuple2[Int, Int]) extends TaskIterator[(WebPage, Int)] {
  private var effectiveI = 0
  private var i = 0
  private val max = 9999

  var bads:List[String] = List()
  var badsNo = 0
  var notFound = 0
  var good = 0

  def nextOption(): Option[(WebPage, Int)] = {
    var next: Option[(WebPage, Int)] = None
    // Stops once range._2 - range._1 + 1 pages have been delivered or index 9999 is reached. For
    // example, range (10, 12) yields up to three pages, and if file 11 is missing it reads on to
    // 13.
    while (next == None && effectiveI <= range._2 - range._1 && i < max) {
      if (i >= range._1) {
        try {
          val source = getNextPage
          next = Some(WebPage(source), i)
          good += 1
          effectiveI += 1
        }
        catch {
          // A missing file reports length 0, so the read is still attempted and throws here; the
          // miss is counted and the loop moves to the next index.
          case _: java.io.FileNotFoundException => notFound += 1;
          case e: Throwable => print("(powazny wyjatek dla: " + i + ")"); e.printStackTrace(); badsNo += 1;
        }
      }
      i += 1
    }
    next
  }
  private def getNextPage() = {
      val file = new File(sourceFolder + i + ext)
      // files too large to fit in a String are treated as empty pages
      val source = (
        if (file.length() < Int.MaxValue) {
          org.apache.commons.io.FileUtils.readFileToString(new File(sourceFolder + i + ext));
        } else {
          ""
      })
    source
  }
}
