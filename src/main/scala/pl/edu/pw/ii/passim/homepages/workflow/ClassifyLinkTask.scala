/*
 * Downloads the page at a link and scores it with the classifier for the given person, returning
 * the page and score together. block records the link, fetches the page synchronously, then
 * classifies it; getResult returns the stored pair, which holds null and 0.0 until block has run.
 * Execution or I/O failures fall back to a connection-scheduling actor, while an invalid link
 * gives a page with empty content.
 */
package pl.edu.pw.ii.passim.homepages.workflow

import java.util.concurrent.ExecutionException
import pl.edu.pw.ii.passim.homepages.SpringFactory
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import java.io.IOException
import scala.actors.Future
import pl.edu.pw.ii.passim.homepages.httpClient.{ConnectionSheduler, PageAsyncHttpClient}
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.Classifier

class ClassifyLinkTask(person: String) extends TaskInOut[String, (WebPage, Double)] {
 private var classifyResult: Double = 0.0
  private var webPage: WebPage = null
  private var link: String = ""
  // Both helpers are looked up from named Spring contexts each time a task is constructed.
  private val httpDownloader: PageAsyncHttpClient = SpringFactory.byName("AppContext").getBean("pageAsyncDownloader").asInstanceOf[PageAsyncHttpClient]
  private val classifier: Classifier = SpringFactory.byName("classifiers").getBean("classifier").asInstanceOf[Classifier]

  def block(in: String) = {
    link = in
    webPage = downloadPage()
    classifyResult = classifier.classify(webPage, person)
    (webPage, classifyResult)
  }

  def getResult = (webPage, classifyResult)

  private def downloadPage(): WebPage = {
    var content: String = ""
    try {
      content = httpDownloader.syncDownload(link)
    }
    catch {
      case e: ExecutionException => {
        content = downloadWithWaiting(link)
      }
      case e: IOException => {
        content = downloadWithWaiting(link)
      }
      case e: IllegalArgumentException => {
        // invalid link: keep the empty content
      }
    }
    WebPage(link, content)
  }

  // Falls back to the scheduling actor and blocks until it delivers the content
  private def downloadWithWaiting(url: String): String = {
    val sheduler: ConnectionSheduler = new ConnectionSheduler(url)
    val futureContent: Future[Any] = sheduler !! 'start
    // Blocks this thread until the actor replies, then casts the reply to String.
    futureContent.apply.asInstanceOf[String]
  }
}
