package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.httpClient.PageAsyncHandler

class PageBodyHandler(private val histogramMaker: HistogramDataMaker) extends PageAsyncHandler {

	// Every handler calls start on the shared histogramMaker, once per download.
	this.histogramMaker.start()

	override def onRetrievedLinks(personName: String, links: List[String]): Unit = {  /* do nothing */ }

	/**
	 * Pages are sent as messages instead of being counted in the callback.
	 */
	override def onNextDownloadedPage(webPage: WebPage): Unit = this.histogramMaker ! webPage

	//TODO: w sumie - zrobic tak, zeby ten asyncClient nie rzucal wyjatkow tylko zeby zwracal jakies opakowanie:
	// opakowanie jest albo sukcesem (roboczo w postaci WebPage) albo porazka w postaci niepowodzenia (np 404) albo wyjatku
	//TODO: alternatywnie rozszerzyc ten handler o "onNextThrowable"
	override def onThrowable(p1: Throwable, url: String) = throw new RuntimeException(url)
}
