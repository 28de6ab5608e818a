/*
 * Sets up the sequence-based retriever for email addresses, built from weighted word sequences
 * that SequenceManager loads by default. It supplies two filter chains made by stacking mixed-in
 * filter traits.
 */
package pl.edu.pw.ii.passim.homepages.ir

class SequenceEmailRetriever(val seqsToImportance: List[(List[String], Double)]) extends SequenceRetriever {
  def this() = this (SequenceManager.loadEmailWeightSequences)

  val infoConfiguration = EmailInfoConfiguration

  protected def filterContentForCandidates(content: String): String = {
    // Candidate search only strips HTML brackets, while filterContent below runs the longer chain
    // specific to email.
    val htmlFilter = new PassingByFilter with HtmlBracketFilter
    htmlFilter.filterContent(content)
  }

  protected def filterContent(content: String): String = {
    val filter = new PassingByFilter with CandidateNumeratingFilter with NumberFilter with EmailNoiseFilter with PhoneCandidateSurroundingsFilter with EmailCandidateFilter

    filter.filterContent(content)
  }

  val edgeValue = 0.8
}
