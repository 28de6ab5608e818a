/*
 * Collects search results that are not homepages, for training data. For dblp researchers at
 * positions 2300 to 2499 whose homepage passes isUrlOk, the homepage is remembered and the
 * researcher's name is searched through GoogleLinksTask. processLinks keeps one result per search
 * that is neither a known homepage nor a filtered site. writeLinks saves the kept links at the
 * end. Homepages found earlier are excluded from later searches too.
 */
package pl.edu.pw.ii.passim.homepages.helpers

import java.io.File

import pl.edu.pw.ii.passim.homepages.Log._
import pl.edu.pw.ii.passim.homepages.httpClient.GoogleLinksTask
import pl.edu.pw.ii.passim.homepages.machinelearning.NoHomClass

class NoHomepageTaskDeliverActor {

  private var realHomepageUrls = Set[String]()
  private var noHomepageUrls = Set[String]()
  private val beginning = 2300
  private val numberOfPages = 200
  private var taskToComplete: Int = 0

  def getDeliveringClass: NoHomClass.type = NoHomClass

  def execute() {
    val dblpXml = xml.XML.loadFile("data/dblp_homepages.xml")
    assert(dblpXml.isInstanceOf[xml.Elem])
    var i = 0
    // Once i reaches 2500 the guard fails and i stops growing, so the rest of the elements are
    // only checked, never processed.
    for (nextResearcher <- dblpXml \\ "researcher"; if i < numberOfPages + beginning) {
      if (i >= beginning) {
        // Expects at least one name element per researcher; otherwise the indexing throws.
        val name = (nextResearcher \\ "name")(0)
        val url = nextResearcher \\ "homepage"
        if (i == numberOfPages + beginning - 1) printIfDebug("ostatnia strona: " + url)
        if (isUrlOk(url.text)) {
          realHomepageUrls += url.text
          val googleTask = new GoogleLinksTask
          val links = googleTask.block(name.text)
          if (!processLinks(links)) println("pierwsze nieudane i: " + i)
          // Counts only researchers that reached the search; processLinks prints it every 10.
          taskToComplete = taskToComplete + 1
        }
      }
      i = i + 1
    }
    writeLinks()
  }

  //poprawne strony domowe, strony co najczęściej wyskakują, ale nie są stroną domową:
  //a wiec nie: zawierające "acm.org" "amazon" "arnet" "linkedin" "citeseerx" "mylife" i pdfy

  private def writeLinks() {
    val file = new FileHelper(new File("data/noHomepageUrl.txt"))
    // Comes from a Set, so duplicates are merged and the order is not fixed.
    file.writeList(noHomepageUrls.toList)
  }

  private def processLinks(links: List[String]): Boolean = {
    if(links.isEmpty) {
      println("pusta")
      return false
    } else {
      // dropWhile skips only the leading rejected links of the reversed list. For [a, b,
      // linkedin-x] it drops linkedin-x and keeps b.
      val candidates = links.reverse.dropWhile(link =>
        realHomepageUrls.contains(link)
      || link.contains("acm.org")
      || link.contains("amazon")
      || link.contains("arnet")
      || link.contains("linkedin")
      || link.contains("citeseerx")
      || link.contains("mylife")
      || link.endsWith(".pdf")
      )
      // Every link may be filtered out, which fails like an empty search.
      if (candidates.isEmpty) return false
      var noHomepageLink = candidates.head
      noHomepageUrls += noHomepageLink
      println("link: " + noHomepageLink)
      if (taskToComplete % 10 == 0) {
        println(taskToComplete)
      }
    }
    true
  }

  private def isUrlOk(url: String): Boolean = {
    // Rejects any URL containing "de" anywhere, such as a ".de" domain.
    !url.contains("de")
  }

}
