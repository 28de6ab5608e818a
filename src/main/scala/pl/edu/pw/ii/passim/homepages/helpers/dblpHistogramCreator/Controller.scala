/*
 * Reads the homepage entries from a DBLP-style XML file and starts an asynchronous download for
 * each of the first 2000. Each download gets its own PageBodyHandler, but all of them send pages
 * to the one shared histogramMaker. After the user presses Enter, the controller sends that shared
 * instance "stop".
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

import java.io.File

import pl.edu.pw.ii.passim.homepages.helpers.FileHelper
import pl.edu.pw.ii.passim.homepages.httpClient.PageAsyncHttpClient

import scala.xml.{Elem, XML}

class Controller {

	private val histogramMaker: HistogramDataMaker = new HistogramDataMaker
	private val downloader: PageAsyncHttpClient = new PageAsyncHttpClient

	def makeWordStatistics(filename: String): Unit = {
		try {
			val dblpXml: Elem = XML.loadFile(filename)
			assert(dblpXml.isInstanceOf[Elem])
				var i = 0
			// withFilter tests i before each element's body runs, so at most 2000 downloads start.
			// Later nodes are still visited but skipped.
			dblpXml \\ "homepage" withFilter (address => i < 2000) foreach { nextAddress =>
					if (i == 99) {
						println("ostatnia strona: " + nextAddress)
					}
					i += 1
					downloader.asyncDownload(nextAddress.text, new PageBodyHandler(histogramMaker))

			}
		}
		catch {
			// A RuntimeException ends the loop, so addresses after the failing one are never
			// queued. Its message is appended to errorLinks.txt.
			case e: RuntimeException => {
				val errorLinksFile = new FileHelper(new File("errorLinks.txt"))
				errorLinksFile.append(e.getMessage)
			}
			case _:Throwable => println("nie wiadomo jakie wyjatki wyrzuca ten asyncClient")
		}
		// Blocks until Enter so downloads can finish before histogramMaker is stopped.
		Console.readLine()
		histogramMaker ! "stop"
	}

	/**
	 * Closes the shared client, so call it only after makeWordStatistics has returned.
	 */
	def stop = downloader.close()

}
