/*
 * Fields that each configuration must supply, plus shared placeholder tags and a builder that
 * turns a token sequence into a search regex.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait ResearcherInfoConfiguration {
  val candidateRegex: String
  val infoBracketsRegex: String
  val preWordNo: Int
  val postWordNo: Int
  val wordsGapSize: Int

  val numbersTag = " numbxxxers "
  val candidateTag = " candix..xdate "
  val candidateDefaultTag = " candixyxxdate "
  val goodCandidateTag = " goodcandixxxdate "
  def genCandidateTag(i: Int) = " candix" + i + "xxdate "
  /**
   * Joins tokens with \W+ and up to wordsGapSize optional words; with gap 1, [a, goodcandixxxdate]
   * becomes a\W+(\w+\W+){0,1}candix..xdate, and seq must be non-empty because head is read.
   */
  def generateSequenceRegexIncludingAllCandidatesAsOne(seq: List[String]) = {
    // The tags act as regexes, so the dots also accept generated tags such as candix3xxdate.
    def matchAnyTypeCandidate(str: String) = str.matches(candidateTag.trim) || str.matches(goodCandidateTag.trim) 
    seq.tail.foldLeft[String]({
      val item = seq.head
      if(matchAnyTypeCandidate(item)) candidateTag.trim
      else item.trim
    }) ((regex, item) => {
      if(matchAnyTypeCandidate(item)) 
          regex + "\\W+(\\w+\\W+){0," + wordsGapSize + "}" + candidateTag.trim
      else 
          regex + "\\W+(\\w+\\W+){0," + wordsGapSize + "}" + item.trim
    })
  }

}
