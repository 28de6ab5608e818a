/*
 * Picks one string out of page text by scoring candidates against weighted token sequences. A
 * configured regex first finds candidates in the once-filtered content, and each match is numbered
 * by its position. The content is then filtered again, and each configured sequence found in its
 * whitespace tokens adds its importance to the candidate whose number appears at the sequence's
 * good-candidate slot. Scores are summed per distinct name, and the top name is returned only if
 * its score exceeds edgeValue.
 */
package pl.edu.pw.ii.passim.homepages.ir

import pl.edu.pw.ii.passim.homepages.Log
import pl.edu.pw.ii.passim.homepages.helpers.SequenceDetector

trait SequenceRetriever extends Retriever {
  val edgeValue: Double
  val seqsToImportance: List[(List[String], Double)]
  val infoConfiguration: ResearcherInfoConfiguration  

  /**
   * Delegates to the two-argument form; its first argument is never read there.
   */
  def retrieveData(content: String): String = retrieveData("", content)

  protected def filterContentForCandidates(content: String): String
  protected def filterContent(content: String): String

  def retrieveData(iii:String, content: String): String = {
    val filteredContent1 = filterContentForCandidates(content)
    val candNameToIndex = findCandidates(filteredContent1)
    val fiteredContent = filterContent(filteredContent1)
    
    // Every candidate number starts at 0.0. Repeated names keep separate numbers: matches "a",
    // "b", "a" give ("a",0), ("b",1), ("a",2).
    val candIndexToValue = candNameToIndex.map(_._2).foldLeft(scala.collection.mutable.HashMap[Int, Double]())( (map, i) => {map(i) = 0.0; map})
    
    calculateValues(candIndexToValue, fiteredContent) // trzeba podac jakas wage kazdej sekwencji
    // Empty only when the regex found nothing, so no score exists to compare.
    if (candIndexToValue.isEmpty)
      ""
    else
    {
      val result = computeFinalCandNameToValue(candNameToIndex, candIndexToValue) //ten fold jest po to, zeby jedna nazwa miala spojna wartosc, bo moze wystepowac pod wieloma indeksami
        .sortWith(_._2 > _._2)
      // The comparison is strict, so a best score exactly equal to edgeValue still yields "".
      val res = if(result.head._2 > edgeValue) result.head._1 else ""

      Log.printIfDebug("[SequenceFaxRetriever] candStringToInt (s->i) " + candNameToIndex)
      Log.printIfDebug("[SequenceFaxRetriever] candidates (i->d) " + candIndexToValue.toList.sortWith(_._2 > _._2))
      Log.printIfDebug("[SequenceFaxRetriever] res " + res)
      res.trim
    }
  }
  
  /**
   * zipWithIndex numbers the matches in the order the regex finds them, starting at 0.
   */
  private def findCandidates(content:String) = infoConfiguration.candidateRegex.r.findAllIn(content).toList.zipWithIndex
  
  private val sequenceDetector = new SequenceDetector[String]
  private def calculateValues(candIndexToValue:scala.collection.mutable.HashMap[Int, Double], filteredContent:String) = {
    seqsToImportance.foreach(t =>
    {  
      val sequence = t._1   //sekwencja jaka mamy znalezc w tekscie
      val importance = t._2 //waga tej sekwencji
      // A sequence element that differs from the token matches only if it is the default or good
      // tag and the token wholly matches candidateTag.
      val comp:Function2[String, String, Boolean] = (c, s) => { //c kandydat z corpusa, s kandydat tej funkcji do szukania sekwencji
    	    	if (c == s)
    	    	  true
    	    	else if ( s != FaxInfoConfiguration.candidateDefaultTag.trim && //s nie ma prawa tu byc stringiem innym niz ten
    	    			     s != FaxInfoConfiguration.goodCandidateTag.trim
    	    	        ) false    //jesli nie jest kandydatem
    	    	else if (c.matches(FaxInfoConfiguration.candidateTag.trim))
    	    	  true
    	    	else false
              }
      val candidateOccurances = sequenceDetector.contentContain(filteredContent.split("\\s+").toList, 
                                                                sequence, 1, 
                                                                comp)
      candidateOccurances.foreach(nextOccurance => {
        Log.printIfDebug("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++")
        Log.printIfDebug("[SequenceFaxRetriever] badana sekwencja ")
        Log.printIfDebug(sequence)
        Log.printIfDebug("[SequenceFaxRetriever] nextOccurance ")
        Log.printIfDebug(nextOccurance)        
        val indexx = sequence.indexWhere(_ == FaxInfoConfiguration.goodCandidateTag.trim)
        // The first digit run of the token at the good-tag slot is read as the candidate number: a
        // token holding "12" credits candidate 12.
        val index = "\\d+".r.findFirstIn(nextOccurance(indexx)).get.toInt
        candIndexToValue(index) = candIndexToValue(index) + importance
        Log.printIfDebug("[SequenceFaxRetriever] candidates po dodaniu ")
        Log.printIfDebug(candIndexToValue)
                                        })})}
  
  /**
   * Only the first pair for each name is summed, across all of that name's numbers. ("a",0)=1.0
   * and ("a",2)=0.5 give ("a",1.5), and later "a" pairs are skipped.
   */
  private def computeFinalCandNameToValue(candNameToIndex: List[(String, Int)], candIndexToValue: scala.collection.mutable.HashMap[Int, Double]) = candNameToIndex.foldLeft(List[(String, Double)]())((list, tuple) => {
      val str = tuple._1
      if (list.map(_._1).contains(str)) list
      else{
        val allStr = candNameToIndex.filter(_._1 == str).map(_._2)
        val importance = allStr.foldLeft(0.0)( (d, i) => candIndexToValue.find(_._1 == i).get._2 + d)
        val prod = (str, importance)
        prod::list
      }})

}
