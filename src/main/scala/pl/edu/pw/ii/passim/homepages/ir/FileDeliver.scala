/*
 * Walks file ids up to the range end, reading each stored page, lowercasing and filtering it, and
 * yields (id, text) only for non-empty results or errors.
 */
package pl.edu.pw.ii.passim.homepages.ir

import org.apache.commons.io.FileUtils
import java.io.File
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskIterator

class FileDeliver(range: Tuple2[Int, Int]) extends TaskIterator[Tuple2[String, String]] {

	private var effectiveI = 0
	/**
	 * Scanning starts here, so ids below this are never read even when range._1 is lower.
	 */
	var i = 37660
	private val max = 99999

	private var filter: PageContentFilter = new PageContentFilter() {
		def filterContent(content: String) = content
	}

	var howManyPages = 99999

	def setFilter(newFilter: PageContentFilter) {
		filter = newFilter
	}

	def nextOption() = {
		var next: Option[Tuple2[String, String]] = None

		while(next == None && i < range._2 && i < max && effectiveI < howManyPages) {
			if(i >= range._1) {
				try {
					val data = FileUtils.readFileToString(new File("data/arnetminer_data/"+i+".txt"))

					val filtered = filter.filterContent(data.toLowerCase)

					if(!filtered.trim.isEmpty) {
						next = Some((i.toString, filtered.trim))

						effectiveI += 1
					}
				}
				catch {
					// pages without a stored file are skipped
					case fnfe:java.io.FileNotFoundException =>
					case e:Exception => println("nieznany wyjatek przy effecitveI: " + effectiveI + " i i: " + i);
															e.printStackTrace
															// Other read errors yield ("",""), which
															// FaxDataFilterContainer.block then counts as bad.
															next = Some(("",""))
				}
			}

			i += 1
		}

		next
	}
}
