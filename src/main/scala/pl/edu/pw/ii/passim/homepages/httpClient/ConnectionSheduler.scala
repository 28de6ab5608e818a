package pl.edu.pw.ii.passim.homepages.httpClient

import java.util.concurrent.ExecutionException
import java.io.IOException

import com.ning.http.client.MaxRedirectException

import pl.edu.pw.ii.passim.homepages.SpringFactory

class ConnectionSheduler(link: String) extends TimeSheduler[String] {

	private val httpDownloader = SpringFactory.byName("AppContext").getBean("pageAsyncDownloader").asInstanceOf[PageAsyncHttpClient]

	setTimeout(500)

	// Downloads the page and sends it to itself; on failure lowers the remaining tries and asks whether to retry
	def taskToShed(): Boolean =
	{
		try{
			// The page is only sent after syncDownload returns without throwing.
			this ! httpDownloader.syncDownload(link)
			return true
		}
		catch
		{
			// A redirect failure takes 50 tries at once, so it runs out of retries faster than an
			// IOException, which uses the no-argument decrease; any other failure takes 100.
			case ex: ExecutionException if ex.getCause.isInstanceOf[MaxRedirectException] => println("[ConnectionSheduler] max redirects"); descreaseTrys(50); 
				return tryNextTry()
			case ex: IOException => println("[ConnectionSheduler] too many connections"); descreaseTrys(); 
				return tryNextTry()
			case ex: ExecutionException => println("[ConnectionSheduler]" + ex.getMessage.take(1000)); descreaseTrys(100); 
				return tryNextTry()
		}
	}

	def defaultResult() = ""

}
