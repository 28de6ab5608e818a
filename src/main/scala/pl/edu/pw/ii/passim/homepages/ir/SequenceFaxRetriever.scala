/*
 * Sets up the sequence-based retriever for fax numbers, built from weighted sequences that
 * SequenceManager loads by default. It supplies two filter chains made from mixed-in traits.
 */
package pl.edu.pw.ii.passim.homepages.ir

class SequenceFaxRetriever(val seqsToImportance: List[(List[String], Double)]) extends SequenceRetriever {
  def this() = this (SequenceManager.loadFaxWeightSequences)

  val infoConfiguration = FaxInfoConfiguration

  protected def filterContentForCandidates(content: String): String = {
    val filter = new PassingByFilter with HtmlBracketFilter
    filter.filterContent(content)
  }

  protected def filterContent(content: String): String = {
    // Unlike the email chain, this one uses the generic candidate-surroundings and candidate
    // filters, together with fax noise removal.
    val filter = new PassingByFilter with CandidateNumeratingFilter with NumberFilter with FaxNoiseFilter with CandidateSurroundingsFilter with CandidateFilter
    filter.filterContent(content)
  }

  val edgeValue = 0.8
}
