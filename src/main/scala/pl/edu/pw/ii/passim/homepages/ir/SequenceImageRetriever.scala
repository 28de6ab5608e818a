/*
 * Sets up the sequence-based retriever for images, built from weighted sequences that
 * SequenceManager loads by default. It keeps an edge value of 0.1, where the email and fax
 * retrievers use 0.8.
 */
package pl.edu.pw.ii.passim.homepages.ir

class SequenceImageRetriever(val seqsToImportance: List[(List[String], Double)]) extends SequenceRetriever {
  def this() = this (SequenceManager.loadImageWeightSequences)

  val infoConfiguration = ImageInfoConfiguration

  /**
   * Candidates are found in the raw content, because HTML bracket filtering happens only inside
   * the filterContent chain below.
   */
  protected def filterContentForCandidates(content: String): String = content

  protected def filterContent(content: String): String = {
    val filter = new PassingByFilter with CandidateNumeratingFilter with NumberFilter with ImageNoiseFilter with PhoneCandidateSurroundingsFilter with HtmlBracketFilter with ImageCandidateFilter

    filter.filterContent(content)
  }

  val edgeValue = 0.1
}
