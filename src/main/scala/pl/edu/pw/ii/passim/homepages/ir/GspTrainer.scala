/*
 * Learns scored tag-word sequences for spotting good candidates. train pulls pages through a
 * FileDeliver into trainDataFilterContainer and mines frequent sequences from the second element
 * of each resulting pair with Gsp. It keeps the sequences that carry the good candidate tag, and
 * findQuality rates each one as a regex over the training texts. Implementers supply the filter
 * container and configuration, and each train call overwrites trainData.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.collection.mutable.ListBuffer

import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod.iterator2ForEach

trait GspTrainer {

  protected val trainDataFilterContainer: DataFilterContainer
  protected val infoExtractConfiguration: ResearcherInfoConfiguration

  var trainData: List[(String, String)] = List[(String, String)]()
  /**
   * Minimum support handed to the sequence miner by train; set it before calling train.
   */
  var goodEdge = 0.1

  def train() : List[(List[String],Double)] = {
    println("[GspTrainer] train")
    val dataDeliver = new FileDeliver((37660, 50000))
    dataDeliver.setFilter(new PassingByFilter)
    dataDeliver.howManyPages = 1232
    // forEach comes from the imported iterator2ForEach conversion and feeds each delivered page
    // into the container, whose result is read next.
    dataDeliver forEach (trainDataFilterContainer)
    trainData = trainDataFilterContainer.getResult.result()
    trainDataFilterContainer.printInfo()
    println("last i-1(na czym skonczono): "+(dataDeliver.i-1))
	val seqs = trainData.map(x => x._2);
	val allSequences = findGspSequences(seqs,goodEdge)
 	// sequences that contain the good candidate tag
 	val goodCandidateSequences = allSequences.filter( seq => {
 	  seq contains (infoExtractConfiguration.goodCandidateTag.trim)
 	})
 	println("[SequenceTrainer] goodWithCandidate ")
 	println(goodCandidateSequences)
 	// sequences with the default candidate tag but without the good one
 	val badCandidateSequences = allSequences.filter( seq => {
 	  ((seq contains (infoExtractConfiguration.candidateDefaultTag.trim)) && !(seq contains (infoExtractConfiguration.goodCandidateTag.trim)) )
 	})
 	println("[SequenceTrainer] badCandidateSeqs ")
 	println(badCandidateSequences)
 	// drop good sequences that also occur as bad ones once the good tag is replaced by the default tag
 	val GoodMinusBadCandidateSequences = goodCandidateSequences filterNot (seq => {
 	  var changed = seq.map( item => 
 	  if (item == (infoExtractConfiguration.goodCandidateTag.trim)) 
    	    infoExtractConfiguration.candidateDefaultTag.trim else item )
      if(badCandidateSequences contains (changed)){
        println("ta usuwam "+seq)
        true
      }
      else
        false	  
 	}) 
    
    val finallySeqs = findQuality(trainData,GoodMinusBadCandidateSequences)
    println("finally "+finallySeqs)
    // Single-item sequences are removed after scoring, and the descending score order is kept.
    finallySeqs.filter( x => x._1.size > 1)
}
  
  def findQuality(contents : List[(String, String)], seqs : List[List[String]]) : List[(List[String],Double)] = {
    // builds a regex of the sequence's words with at most wordsGapSize words between them;
    // a candidate tag matches either the candidate or the good candidate tag
    def genReg(seq : List[String]) : String = {
      val beginning = seq.head match {
        case item if item == (infoExtractConfiguration.goodCandidateTag.trim) =>
          "(" + (infoExtractConfiguration.candidateTag.trim) + "|"+ (infoExtractConfiguration.goodCandidateTag.trim)+")"
        case item if item == (infoExtractConfiguration.candidateDefaultTag.trim) =>
          "(" + (infoExtractConfiguration.candidateTag.trim) + "|"+ (infoExtractConfiguration.goodCandidateTag.trim)+")" 
        case item => 
          item
      }
      
      // Each later item is joined by non-word characters and up to wordsGapSize extra words. For
      // List(a, default tag) and a gap of 2 this gives a\W+(\w+\W+){0,2}(candidateTag|goodTag),
      // using the trimmed configured tag texts.
      seq.tail.foldLeft(beginning)( (regex,item) =>  item match {
        case str if str == (infoExtractConfiguration.goodCandidateTag.trim) =>
          regex + "\\W+(\\w+\\W+){0,"+(infoExtractConfiguration.wordsGapSize)+"}" + "(" + (infoExtractConfiguration.candidateTag.trim) + "|"+ (infoExtractConfiguration.goodCandidateTag.trim)+")"
        case str if str == (infoExtractConfiguration.candidateDefaultTag.trim) =>
          regex + "\\W+(\\w+\\W+){0,"+(infoExtractConfiguration.wordsGapSize)+"}" + "(" + (infoExtractConfiguration.candidateTag.trim) + "|"+ (infoExtractConfiguration.goodCandidateTag.trim)+")" 	  
        case str => 
          regex + "\\W+(\\w+\\W+){0,"+(infoExtractConfiguration.wordsGapSize)+"}" + str
        })  
    }

    var imoprtanceToSeqs = new ListBuffer[(List[String],Double)]()
    // The fold mutates and returns the same buffer, so imoprtanceToSeqs holds every result
    // afterwards.
    seqs.foldLeft(imoprtanceToSeqs)(  (buffer,seq) => {
      var regex = genReg(seq)
      println(seq+" reg "+ regex)
      var (totalGoodO,totalBadO) = contents.foldLeft(0.0,0.0)( (acc,content) => {
        val (goodOccurs, badOccurs) = acc
        val nextContent = content._2
      	val allOccurances = regex.r.findAllIn(nextContent).toList
      	// badOccurances is a subset of allOccurances. A text with any match counts once as good,
      	// and also once as bad if one of its matches lacks the good tag.
      	val badOccurances = allOccurances filterNot ( strSeq => 
      	  strSeq contains (infoExtractConfiguration.goodCandidateTag.trim))
        
        if (  allOccurances.isEmpty && badOccurances.isEmpty )
          (goodOccurs, badOccurs)
        else if( !allOccurances.isEmpty && badOccurances.isEmpty)
          (goodOccurs +1 , badOccurs)
        else if ( allOccurances.isEmpty && !badOccurances.isEmpty)
          (goodOccurs, badOccurs+1)
      	else
          (goodOccurs+1, badOccurs+1)
        }
      )   
      // This is the share of matching texts whose every match holds the good tag: 10 matching
      // texts with 3 bad gives (10-3)/10 = 0.7. With no matching text it is 0.0/0.0, which is NaN.
      val percentage : Double= (totalGoodO - totalBadO) / totalGoodO
      println("all and bad "+totalGoodO+" "+totalBadO)
      buffer += ( (seq, percentage) )
      buffer
    })
    return (imoprtanceToSeqs.sortWith( (a,b) => a._2 > b._2)).toList
  }
  
  
  def findGspSequences(data : List[String], edge : Double ) : List[List[String]] = {
    	var gsp = new Gsp()
    	// The miner's word gap equals the gap that genReg later puts into its regexes.
    	gsp.maxWordGap = infoExtractConfiguration.wordsGapSize
    	val seqs = gsp.findMaxSequentialPatterns(data,edge)
    	println("wygenerowano sekwencje: "+seqs.size+seqs)
    	return seqs
  }
}
