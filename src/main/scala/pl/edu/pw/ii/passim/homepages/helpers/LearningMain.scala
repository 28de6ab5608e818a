/*
 * Downloads web pages into local HTML files for learning data. main runs only
 * fromGoogleNoHomepage, which fetches each URL listed in data/noHomepageUrl.txt, the file
 * NoHomepageTaskDeliverActor writes. fromDbpl instead takes homepage links from the dblp XML,
 * limited to the positions in scope. Both fetch through one synchronous client taken from the
 * Spring context, and a failed page is printed and skipped.
 */
package pl.edu.pw.ii.passim.homepages.helpers

import java.io.File

import pl.edu.pw.ii.passim.homepages.SpringFactory
import pl.edu.pw.ii.passim.homepages.httpClient.PageAsyncHttpClient

object LearningMain {
  def main(args: Array[String]) {
    val pageDownloader = new HomepageDownloader
    pageDownloader.fromGoogleNoHomepage
  }

  class HomepageDownloader {
    /**
     * The bean is looked up and cast when HomepageDownloader is constructed, so both download
     * methods share this one client.
     */
    private val httpDownloader = SpringFactory.byName("AppContext").getBean("pageAsyncDownloader").asInstanceOf[PageAsyncHttpClient]
    /**
     * Half-open range: index 1500 is downloaded and 1600 is not, so 100 pages at most.
     */
    private val scope: (Int, Int) = (1500, 1600)
    private val processedLinksFilename = "data/dblp/processedLinks.txt"

    def fromDbpl() {
      try {
        val dblpXml = xml.XML.loadFile("data/dblp_homepages.xml")
        assert(dblpXml.isInstanceOf[xml.Elem])
        val linksFile = new FileHelper(new File(processedLinksFilename))
        var i: Int = 0
        for (nextAddress <- dblpXml \\ "homepage") {
          if (i >= scope._1 && i < scope._2) {
            println("next link: " + nextAddress.text)
            try {
              val nextPage = httpDownloader.syncDownload(nextAddress.text)
              val nextPageFile = new FileHelper(new File("data/dblp/" + i + ".html"))
              nextPageFile.append(nextPage)
              // Written only after the download and page file succeed, so failed links never reach
              // processedLinks.
              linksFile.append(i + " " + nextAddress.text + "\n")
            } catch {
              case e: Throwable => e.printStackTrace()
            }
          }
          // Counts every homepage element, skipped ones included, so file i.html matches the
          // element's position in the XML.
          i += 1
        }
      } catch {
        case e: Throwable =>
          println("downloadHomepages, wyjatek: ")
          e.printStackTrace()
      }
    }

    def fromGoogleNoHomepage() {
      // Incremented even after a failure, so line n of the input (counting from 0) always maps to
      // file 2100+n.
      var i = 2100
      val source = scala.io.Source.fromFile("data/noHomepageUrl.txt")
      source.getLines().foreach({
        line: String =>
          println(line)
          try {
            val nextPage = httpDownloader.syncDownload(line)
            val nextPageFile = new FileHelper(new File("data/tmp/" + i + ".html"))
            nextPageFile.write(nextPage)
          } catch {
            case e: Throwable => e.printStackTrace()
          }
          i = i + 1
      })
      source.close()
    }
  }

}
