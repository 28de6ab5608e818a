/*
 * Downloads one link and classifies the page for a named person, returning the page with its
 * score. The HTTP client and the classifier are fetched as Spring beans when the task is
 * constructed. getResult reports what the last block call stored.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import java.util.concurrent.ExecutionException

import pl.edu.pw.ii.passim.homepages.SpringFactory
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskOut
import pl.edu.pw.ii.passim.homepages.httpClient.ConnectionSheduler
import pl.edu.pw.ii.passim.homepages.httpClient.PageAsyncHttpClient

class ClassifyTask (link: String, person: String) extends TaskOut [(WebPage, Double)]{

  /**
   * Until block runs, getResult returns a null page with score 0.0.
   */
  private var classifyResult : Double = 0.0;
  private var webPage: WebPage = _
  private val httpDownloader = SpringFactory.byName("AppContext").getBean("pageAsyncDownloader").asInstanceOf [PageAsyncHttpClient]

  private val classifier = SpringFactory.byName ("classifiers").getBean ("classifier").asInstanceOf [Classifier]

  def block (in: Unit): (WebPage, Double) = {
    println ("start classify for " + person);
    webPage = downloadPage;

    classifyResult = classifier.classify (webPage, person);
    return (webPage, classifyResult);
  }

  def getResult (): (WebPage, Double) = {
    return (webPage, classifyResult);
  }

  /**
   * An IllegalArgumentException leaves the content empty, so an empty page is still classified.
   * Execution and IO failures retry once through the scheduler, and any other exception, or a
   * failure during that retry, propagates out of block.
   */
  private def downloadPage: WebPage = {
    var content = "";
    try {
      content = httpDownloader.syncDownload (link)
    } catch {
      case e: IllegalArgumentException => {
        // the page is left empty
      }
      case e: ExecutionException => {
        content = downloadWithWaiting (link)
      }
      case e: java.io.IOException => {
        content = downloadWithWaiting (link)
      }
    }
    return WebPage (link, content)
  }

  private def downloadWithWaiting (url : String): String = {
    val sheduler = new ConnectionSheduler (url);
    // !! sends 'start to the scheduler and returns a future, and apply blocks until the content
    // arrives.
    val futureContent = sheduler !! 'start;
    return futureContent.apply.asInstanceOf [String]
  }
}
