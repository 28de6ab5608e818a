/*
 * Fetches a search results page synchronously through a downloader bean looked up in the Spring
 * application context, then extracts result links with a fixed XPath. retrieveLinks builds the URL
 * from the query and the link count set by setLinkNo, and throws TooHighTrafficException when no
 * links are found and the page contains the unusual-traffic notice.
 */
package pl.edu.pw.ii.passim.homepages.httpClient

import pl.edu.pw.ii.passim.homepages.SpringFactory._
import scala.Predef._

class GoogleHttpClientSearch extends GoogleSarchStrategy {    
    private var linkNumber: Int = 10
    private val httpDownloader: PageAsyncHttpClient = byName("AppContext").
                                                getBean("pageAsyncDownloader").
                                                asInstanceOf[PageAsyncHttpClient]
    
    private val resultLinkRetriever: XpathGoogleLinkRetriever = 
        new XpathGoogleLinkRetriever("/body/div/div/div/div[4]/div/div[2]/div/div[2]/div/ol/li/div/h3/a/@href")
    
    private val tooHighTraffic: String = "Our systems have detected unusual traffic from your computer network."
    
    def retrieveLinks(query: String): List[String] = {
       val requestBuilder = new GoogleRequestBuilder
       val request = requestBuilder.addQueryParameter(query).addLinksNumberParameter(linkNumber).buildUrl
       val page = httpDownloader.syncDownload(request, new ConnectionHandler)
       val result = resultLinkRetriever.retrieveResultLinks(page)
       // When there are no links and no notice, the page is printed and the empty list is
       // returned.
       if ((result.isEmpty) && (page.contains(tooHighTraffic))) 
              throw new TooHighTrafficException
       if (result.isEmpty) println (page )
       result
    }
    
    def setLinkNo(i: Int) { linkNumber = i }
}
