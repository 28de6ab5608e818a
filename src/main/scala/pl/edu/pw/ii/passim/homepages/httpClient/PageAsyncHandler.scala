/*
 * PageAsyncHttpClient.asyncDownload calls onNextDownloadedPage on success and onThrowable, with
 * the URL that failed, otherwise.
 */
package pl.edu.pw.ii.passim.homepages.httpClient

import pl.edu.pw.ii.passim.homepages.communication.WebPage

/**
 * Receives what an asynchronous download gives.
 */
trait PageAsyncHandler {
  def onRetrievedLinks(personName: String, links: List[String]): Unit

  def onNextDownloadedPage(webPage: WebPage): Unit

  def onThrowable(t: Throwable, url: String): Unit
}
