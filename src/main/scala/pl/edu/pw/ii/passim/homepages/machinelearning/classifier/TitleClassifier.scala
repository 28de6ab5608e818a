package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import org.htmlcleaner.HtmlCleaner
import pl.edu.pw.ii.passim.homepages.communication.WebPage

/**
 * Classifier checking title of webpage
 */
class TitleClassifier extends Classifier with NameMatcher {
  
  /**
   * Without an owner name, only the homepage wording counts: 2.0 if the title has it, 1.0
   * otherwise.
   */
  override def classify(webPage: WebPage): Double = {
    retrieveTitle(webPage) match {
      case None => 1.0
      case Some(title) => if ( containsHomepage(title) ) 2.0 else 1.0
    }
  }
  
  override def classify(webPage: WebPage, ownerName: String): Double = {
    retrieveTitle(webPage) match {
      case None => 1.0
      case Some(title) => {
        val isHomepageString = containsHomepage(title)
        val isNameString = containsName(title, ownerName)
        
        // Homepage wording ranks above the name alone; a page with neither, or with no title, gets
        // the neutral 1.0.
        if ( isHomepageString && isNameString ) 4.0
          else if ( isHomepageString ) 3.0
          else if ( isNameString ) 2.0
          else 1.0
      }
    }
  }
  
  private def retrieveTitle(webPage: WebPage) : Option[String] = {
    val cleaner = new HtmlCleaner
    val rootNode = cleaner.clean(webPage.content)
    
    // Only the first text node of head/title is used, so a page without a title scores as neutral.
    rootNode.evaluateXPath("head/title/text()").headOption match {
      case None => None
      case Some(x) => Some(x.toString)
    }
  }
  
  /**
   * Lowercasing makes this case-insensitive. It allows up to two words between "home" and "page",
   * e.g. "homepage" and "home - my page".
   */
  private def containsHomepage(title: String) : Boolean =
    ("""\bhome(\W+)?(?:\w+\W+){0,2}page\b""".r findFirstIn title.toLowerCase).isDefined
}

/**
 * Classifier checking url of webpage
 */
class UriClassifier extends Classifier with NameMatcher {
  override def classify(webPage: WebPage): Double = {
    if ( webPage.url contains ".edu" ) 2.0 else 1.0
  }
  
  override def classify(webPage: WebPage, ownerName: String): Double = {
    val isEdu = webPage.url contains ".edu"
    // Addresses are mostly lower case, so the name is sought in lower case.
    val isName = containsName(webPage.url.toLowerCase, ownerName.toLowerCase)
    
    // The scores follow TitleClassifier's: .edu ranks above the name alone; dblp's own pages get 0.
    if (webPage.url contains "trier") 0.0
      else if ( isEdu && isName ) 4.0
      else if ( isEdu ) 3.0
      else if ( isName ) 2.0
      else 1.0
  }
}

trait NameMatcher {
  // true when str contains any part of the name that has no dot (initials are skipped)
  protected def containsName(str: String, name: String) =
    // Without this guard, split gives Array("") and every string contains "", so all strings would
    // match.
    if (name == "") false
    else name.split(" ").filterNot(_ contains(".")).foldLeft(false)((z,s) => z || (str contains s))
}
