/*
 * Mines frequent word sequences from a list of texts. findMaxSequentialPatterns keeps words whose
 * frequency divided by the number of texts reaches edge and numbers them from 1. It rewrites each
 * text as a list of those numbers, then repeatedly grows frequent sequences by one word, keeping
 * those found in at least an edge share of texts with gaps of at most maxWordGap words. Results,
 * single words first, are mapped back to words. The fields count and freq1 are overwritten on each
 * run.
 */
package pl.edu.pw.ii.passim.homepages.ir

import pl.edu.pw.ii.passim.homepages.communication.{FreqBagOf, Text}
import scala.collection.mutable.ListBuffer

class Gsp {
  private val otherWord : Int = 0
  private val delimiter = "x"
  var maxWordGap = 3
  /**
   * Number of texts in the current run, set before findFreq1 and findPatterns divide by it.
   */
  private var count : Double = 0
  var freq1: Map[String,Int] = Map[String, Int]()
  /**
   * edge is a minimum support share: with 10 texts and edge 0.3, a sequence must occur in at least
   * 3 texts.
   */
  def findMaxSequentialPatterns(data : List[String],edge : Double, testFun : (String => Boolean) = (s => true)) : List[List[String]] = {
    count = data.size
    println("data size: "  + count)
    freq1 = findFreq1(data,edge)
    val dataTransformed2 = toIntRepr2(data,freq1)
    val seqs = findPatterns(freq1.values.toList,dataTransformed2,edge,testFun)
    transformBack(freq1.map(kv => List(kv._2)).toList ::: seqs,freq1)
  }

  private def  transformBack(seqs : List[List[Int]], translator :Map[String,Int]) : List[List[String]] ={
    val tr : Array[String] = translator.toArray.map(_._1)
    print("translator back: ")
    tr.foreach(x => print(x + " "))
    println()
    seqs.map(seq => seq.map(index => tr(index - 1)))
  }

  /**
   * Works level by level: frequent sequences of length k produce candidates of length k+1, and the
   * loop ends once no candidate of some length survives.
   */
  private def findPatterns(freq1 : List[Int], data : List[List[Int]], edge : Double, testFun : (String => Boolean)) : List[List[Int]] = {
    val result = new ListBuffer[List[Int]]()
    var freqn : List[List[Int]] = freq1.map{item => List(item)}
    while(!freqn.isEmpty){
      println("runda petli ----------------------------------------------------------")
      println("freqn na poczatku petli: " + freqn.size)
      val candidates = aprioriGenerate(freqn)
      val candidateOccures = scala.collection.mutable.Map(candidates.map(item => (item, 0)) : _*)
      var i : Int = 0
      data foreach {
        dataItem =>
          i+=1
          for (candidate <- candidates){
            // contentContain returns a Boolean, so each text adds at most 1 to a candidate's
            // count. Starting with the text's size as the gap lets the first element match
            // anywhere.
            if(contentContain(dataItem.size,dataItem,candidate)){
              candidateOccures.update(candidate,candidateOccures(candidate) +  1)
            }
          }
      }
      freqn = candidates.filter{candidate => (candidateOccures(candidate)/count) >= edge}
      result ++= freqn
    }
    result.result()
  }

  private def generatePatternRegex(items : List[Int]) : String = {
    items.foldLeft(delimiter)((str,i) => str + i + delimiter + "([0-9]+" + delimiter + "){0," + maxWordGap + "}")
  }

  /**
   * Joins x with seq when x without its first element equals seq without its last, appending seq's
   * last. For example, [1,2] and [2,3] give [1,2,3]. For length 1, [1] and [2] give [1,2], while
   * [1] with [1] is skipped because the last elements are equal.
   */
  private def aprioriGenerate(freqn : List[List[Int]]) : List[List[Int]] = {
    val res = freqn.foldLeft[List[List[Int]]](List())((list,x) => {
            val nextSeq = x
            val seqTail = x.tail
            list ++ freqn.foldLeft( Nil : List[List[Int]])((longerSeqs,seq) => {
              if((seqTail == seq.dropRight(1) && nextSeq.last != seq.last))
                longerSeqs:+(nextSeq:+seq.last)
              else
                longerSeqs
            })
      })
    // freqn.head needs a non-empty list, which the loop in findPatterns guarantees.
    println("apriori o dlugosci " + freqn.head.size)
    res
  }

  // Checks whether sequenceLeft occurs in contentLeft, skipping at most maxWordGap words between its elements
  private def contentContain(actualMaxGap : Int, contentLeft : List[Int], sequenceLeft : List[Int]) : Boolean  = {
    if(sequenceLeft.isEmpty){
      true
    }else if(contentLeft.isEmpty){
      false
    }else if(contentLeft.head == sequenceLeft.head){
      if (contentContain(maxWordGap,contentLeft.tail,sequenceLeft.tail))
        true
      else
        if (actualMaxGap > 0)
          contentContain(actualMaxGap - 1, contentLeft.tail, sequenceLeft)
        else
          false
    }else if(actualMaxGap > 0){
      contentContain(actualMaxGap - 1, contentLeft.tail, sequenceLeft)
    }else{
      false
    }
  }

  private def toIntRepresentation(data: List[String], freqs : Map[String,Int]) : List[String] = {
    val res = data.map(item =>
      new Text{val text = item}.words.foldLeft(delimiter)((str,word) => str + freqs.getOrElse(word,otherWord) + delimiter)
    )
    println("dane po transformacji: " + res)
    res
  }

  /**
   * Unknown words become 0, which matches no pattern element because those are numbered from 1.
   * Prepending builds the list reversed, so it is reversed at the end.
   */
  private def toIntRepr2(data: List[String], freqs : Map[String,Int]) : List[List[Int]] = {
    val res = data.map(item =>
      new Text{val text = item}.words.foldLeft[List[Int]](List())((list,word) => freqs.getOrElse(word,0) :: list).reverse
    )
    println("dane po transformacji: " + res)
    res
  }

  private def findFreq1(data : List[String], edge : Double) : Map[String,Int] = {
    val allMap = data.foldLeft[FreqBagOf[String]](new FreqBagOf(Map()))((of,s) =>
      new Text{val text = s}.terms.flatFreqs.union(of)
    )
    val res = allMap.words.filter{item =>
      val p : Double = item._2/count
      p >= edge
    }.keys.zipWithIndex.toMap.mapValues( v => v + 1)
    println("sek czeste o dlugosci 1 to: " + res.size +  " " + res)
    res
  }
}
