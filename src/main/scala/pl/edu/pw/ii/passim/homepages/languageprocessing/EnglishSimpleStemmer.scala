/*
 * Reduces English tokens to rough stems: step 1a strips plural and possessive endings, then step
 * 1b strips -ed and -ing; short tokens, numbers and capital-letter acronyms pass through
 * unchanged.
 */
package pl.edu.pw.ii.passim.homepages.languageprocessing

class EnglishSimpleStemmer extends Stemmer {

  // Short words, numbers and acronyms stay as they are; step 1b works on what step 1a gives.
  override def stem(token: String): String = {
    //Step 1a
    if (token.size < 4) token
    else if (isNumber(token)) token
    else if (isAcronym(token)) token
    else {
      // Earlier rules win, so 'parties' becomes 'party' and 'glass' stays whole.
      val step1a =
        if (token.endsWith("s'")) token.dropRight(1)
        else if (token.endsWith("'s")) token.dropRight(2)
        else if (token.endsWith("is") || token.endsWith("us") || token.endsWith("ss")) token
        else if (token.endsWith("ies")) token.dropRight(3).concat("y")
        else if (token.endsWith("es")) token.dropRight(2)
        else if (token.endsWith("s")) token.dropRight(1)
        else token

      //Step 1b
      if (!step1a.endsWith("ed") && !step1a.endsWith("ing")) step1a
      else if (step1a.endsWith("ied")) step1a.dropRight(3).concat("y")
      else if (step1a.endsWith("eed")) step1a.dropRight(1)
      else if (step1a.endsWith("ed")) step1a.dropRight(2)
      else if (step1a.endsWith("ing") && step1a.size > 5) step1a.dropRight(3)
      else step1a
    }
  }

  private val doublingConsonants: List[String] = List("b", "d", "g", "k", "m", "n", "p", "r", "l", "t")

  def isNumber(str: String): Boolean = str match {
    // A token is a number when the StringToNumberHelper extractor matches it.
    case StringToNumberHelper(_) => true
    case _ => false
  }

  /**
   * Only capitals, each optionally dotted, ending in a capital: 'U.S.A' passes, 'U.S.A.' fails.
   */
  def isAcronym(str: String): Boolean = str.matches("\\b([A-Z]\\.?)*[A-Z]\\b")
}
