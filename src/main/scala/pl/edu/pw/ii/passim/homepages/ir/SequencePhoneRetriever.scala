package pl.edu.pw.ii.passim.homepages.ir

/**
 * Klasa do pobierania numerów telefonów za pomocą sekwencji.
 */
class SequencePhoneRetriever(val seqsToImportance : List[(List[String], Double)]) extends SequenceRetriever {

  /**
   * Konstruktor.
   */
  def this() = this(SequenceManager.loadPhoneWeightSequences)

  /**
   * Konfiguracja.
   */
  val infoConfiguration = PhoneInfoConfiguration

  /**
   * Wartość, którą mają osiągnąć krawędzie.  
   */
  val edgeValue = 0.8

  /**
   * Filtruje treść strony na potrzeby wyszukiwania kandydatów.
   * @param content tekst do przetworzenia
   */
  protected def filterContentForCandidates(content : String) : String = {
    // Candidate search uses a shorter chain than filterContent, with no number or phone filters,
    // so candidates are found in text that has only passed HtmlBracketFilter.
    val filter = new PassingByFilter with HtmlBracketFilter
    filter filterContent content
  }

  /**
   * Filtruje treść strony łańcuchem filtrów dla numerów telefonów.
   */
  protected def filterContent(content : String) : String = {

    // The mixin order sets Scala trait linearization, so reordering these traits can change which
    // filter handles content first.
    val filter = new PassingByFilter with CandidateNumeratingFilter
                                     with NumberFilter             // zbliżenie liczb
                                     with PhoneNoiseFilter         // dodatkowo filtrujemy szum
                                     with PhoneCandidateSurroundingsFilter
                                     with PhoneCandidateFilter
    filter filterContent content
  }

}
