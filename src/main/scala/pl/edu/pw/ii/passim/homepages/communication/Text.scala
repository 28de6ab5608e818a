package pl.edu.pw.ii.passim.homepages.communication

/**
 * A piece of text seen as words; words are split on non-word characters.
 */
trait Text {
  val text: String

  def words: List[String] = text.split("\\W+").filterNot(_.isEmpty).toList

  def terms: FreqBagOf[String] = new FreqBagOf(words.groupBy(identity).map { case (word, all) => word -> all.size })
}
