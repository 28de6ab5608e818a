/*
 * Picks at most one homepage for a researcher from scored candidate pages. Pages above the score
 * threshold get a regex classifier score and name statistics from nameNo. reduceLeftOption keeps
 * the strongest page, which is returned only when its regex score and surname position pass fixed
 * limits.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication._
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier._
import pl.edu.pw.ii.passim.homepages.helpers._
import scala.collection.mutable.ListBuffer
import scala.collection.mutable.HashSet

class FirstOccuranceIdentifier extends HomepageIdentifier {
	private val htmlRetriever = new HtmlTagRetriever
	private val regexCl = new RegexClassifier

	def identifyHomepageForResearcher(homepages:List[(WebPage, Double)], researcherName: String) = {
		val results = new ListBuffer[(WebPage, Double, (Int, Int, Double), Double)]
		homepages.foreach {
			// Only candidates scored above 1 are kept, so a score of exactly 1 is dropped; the
			// name is split on single spaces, and nameNo treats the last piece as the surname.
			res => if (res._2 > 1) results += Tuple4(res._1, res._2, nameNo(res._1, researcherName.split(" ")), regexCl.classify(res._1, researcherName))	
		}
		// prefer the regex score, then distinct names found, then total name hits, then earliest surname occurrence
		val bestPage = results.reduceLeftOption {
			(best, current) => 
				if (current._4 > best._4) current
				else if (current._4 < best._4) best
				else if (current._3._2 > best._3._2) current
				else if (current._3._2 == best._3._2 && current._3._1 > best._3._1) current
				else if (current._3._2 == best._3._2 && current._3._1 == best._3._1 && current._3._3 < best._3._3) current
				else best
		}

		bestPage match  {
			// The winner still needs a regex score of at least 1.0 and its surname within the
			// first 100 tokens; e.g. a winner whose surname first appears at token 150 yields Nil.
			case Some(x) if x._4 >= 1.0 && x._3._3 < 100 => List(x._1);
			case Some(x) => Nil;
			case None => Nil
		}
	}
	
	/**
	 * Returns (name parts found in emphasized text, distinct parts among them, token index of the
	 * first surname); for "Anna Anna Kowal" with both words found this gives 3 and 2.
	 */
	private def nameNo(webPage:WebPage, names: Array[String]): (Int, Int, Double) = {
		val all = new HashSet[String]
		// keeps only the text found inside emphasized tags (bold, headings, strong, big)
		val filtered = webPage.body.replaceAll("(<b>|<h\\d[^>]*>|<strong[^>]*>|<big[^>]*>)","<>")
			.replaceAll("(</b>|<\\/h\\d[^>]*>|<\\/strong[^>]*>|<\\/big[^>]*>)","</>")
			.replaceAll("<[^>/]{1}[^>]*>"," ")
			.replaceAll("</[^>]+>"," ")
			.replaceAll("<>","<")
			.replaceAll("</>",">")
			.foldLeft(("",0)){
			(tuple, c) => val (s, level) = tuple;  
			// level counts open markers so nested emphasis is tracked; characters survive only
			// while level is above zero, and each marker becomes a space.
			if (c=='<' && level > 0) 
				(s+" ", level+1) 
			else if (c=='<') 
				(s+" ", 1)
			else if (c=='>' && level == 1) 
				(s+" ", 0) 
			else if (c=='>') 
				(s+" ", level-1) 
			else if (level > 0) 
				(s+c, level) 
			else 
				(s, level)
		}._1
		// Tokens of the lowercased title and the body after removeLists, with tags turned into
		// spaces and empty tokens dropped.
		val c = htmlRetriever.removeLists(webPage.title.toLowerCase + " " + webPage.body).replaceAll("<[^>]*>"," ").split("\\s+").toList.filterNot(_=="")
		val first2 = c.indexWhere(_.contains(names.last.toLowerCase))
		// a missing surname gets a very large position
		val first = if (first2 < 0) 9999999999.0 else first2.toDouble
		(names.foldLeft(0) {
			 (i,name) => if (filtered.contains(name.toLowerCase)) {all += name; i + 1} else i
		}, all.size, first)
	}
}
