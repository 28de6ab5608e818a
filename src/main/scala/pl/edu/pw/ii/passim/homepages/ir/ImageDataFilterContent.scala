/*
 * Sorts training pages into "nothing" pages, empty pages and pages to clean, and keeps the
 * filtered text of the last kind.
 */
package pl.edu.pw.ii.passim.homepages.ir

class ImageDataFilterContent extends DataFilterContainer {

	private val data = scala.collection.mutable.ListBuffer.empty[(String, String)]
	private var nothings = 0
	private var bad = 0
  
    // Stacked traits run right to left, so ImageGoodCandidateFilter runs first and PassingByFilter
    // runs last.
    private val filter = new PassingByFilter with NumberFilter with ImageNoiseFilter 
      with HtmlBracketFilter with PhoneCandidateSurroundingsFilter with ImageCandidateFilter with ArnetminerBracketFilter 
      with ImageGoodCandidateFilter
  
  	// This returns the same buffer that block appends to, so it holds every page accepted so far.
  	def getResult(): scala.collection.mutable.ListBuffer[(String, String)] = data
  
  	// Only pages that are neither "nothing" nor empty are filtered. The first element is kept
  	// unchanged beside the filtered text.
  	def block(page: (String, String)): scala.collection.mutable.ListBuffer[(String, String)] = {
  		
  		if(page._2 == "nothing")
  			nothings += 1
  		else if (page._2 == "")
  			bad += 1
  		else {
  			val res = filter.filterContent(page._2)
  			
  			data += ((page._1, res))
  		}
  			
  		data
  	}
  
  	def printInfo(): Unit = {
  		println("bez info(np fax): " + nothings)
  		println("zle odczytane: " + bad)
  		println("ok: " + data.size)
  	}
}
