package pl.edu.pw.ii.passim.homepages.languageprocessing

class EnglishSimpleStemmer extends Stemmer {

  // The intermediate results below are discarded; the token is returned unchanged.
  override def stem(token: String): String = {
    //Step 1a
    if (token.size >= 4) token
    if (!isNumber(token)) token
    if (!isAcronym(token)) token

    if (token.endsWith("s'")) token.dropRight(1)
    if (token.endsWith("'s")) token.dropRight(2)
    if (!token.endsWith("is") && !token.endsWith("us") && !token.endsWith("ss")) token
    if (token.endsWith("s")) token.dropRight(1)
    if (token.endsWith("es")) token.dropRight(2)
    if (token.endsWith("ies")) token.dropRight(3).concat("y")

    //Step 1b
    if (token.endsWith("ed") && token.endsWith("ing")) token
    if (token.endsWith("ed")) token.dropRight(2)
    if (token.endsWith("ied")) token.dropRight(3).concat("y")
    if (token.endsWith("eed")) token.dropRight(1)
    if (token.endsWith("ing") && token.size > 5) token.dropRight(3)
    if (token.endsWith("ing") && token.size <= 5) token
    else token
  }

  private val doublingConsonants: List[String] = List("b", "d", "g", "k", "m", "n", "p", "r", "l", "t")

  /**
   * True only when the StringToNumberHelper extractor matches the string.
   */
  def isNumber(str: String): Boolean = str match {
    case StringToNumberHelper(_) => true
    case _ => false
  }

  /**
   * The whole string must match: capitals, each optionally dotted, ending in an undotted capital,
   * so "U.S.A" passes but "U.S.A." fails.
   */
  def isAcronym(str: String): Boolean = str.matches("\\b([A-Z]\\.?)*[A-Z]\\b")
}
