/*
 * Scores a page by whether one to four words before "home page" appear in its visible text, and
 * whether those words hold the owner's first and last names. The steps run in order: scripts are
 * removed, links and their text are dropped, tags are stripped and entities are decoded, then the
 * search runs. The result is 2.0 on a name match, 0.0 when more than two other capitalised words
 * appear, and 1.0 otherwise. Each result is printed with the URL.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.helpers.HtmlTagRetriever

class RegexClassifier extends Classifier {
    
  private val htmlRetriever = new HtmlTagRetriever

  /**
   * Do not use
   */
  override def classify(webPage: WebPage): Double = {
    // not supported
    1.0
  }
  
  override def classify(webPage: WebPage, ownerName: String): Double = {
    // Each opening or closing anchor tag, in any case, becomes "<<>" so that the next step can
    // remove the link text along with it.
    val withMarkedA = 
      (htmlRetriever removeScripts webPage.content) replaceAll("""(?i)</?a[^>]*>""", "<<>")
    // The first pass turns "<<>" into "< ", and the second removes everything from that "<" to the
    // next one. So `<a href="x">Jan</a>` ends up as only spaces.
    val withoutTagsAndInsideA =
      (withMarkedA replaceAll("""<[^<>]*>""", " ")) replaceAll("""<[^<]*<""", " ")
     // Entities missing from WebPage.entities are kept as they are, with quoteReplacement so that
     // "$" and "\" survive.
     val c = ("""&[a-z]+;""".r replaceAllIn (withoutTagsAndInsideA , (x) => 
       WebPage.entities getOrElse (x.toString, java.util.regex.Matcher.quoteReplacement(x.toString))))
    ("""(?si)(\w+\W+){1,4}home\W+page\b""".r findFirstIn c ) match {
      case None => {
        println(webPage.url+ " "+1.0)
        1.0
      }
      case Some(x) => {
        print(webPage.url+ " "+"!!!!!!!!!!!!![RegexClassifier]: "+x)
        
        // For a one-word name, head and last are the same word.
        val names = ownerName.split(" ")
        if ( (x.toLowerCase contains names.head.toLowerCase) &&
             (x.toLowerCase contains names.last.toLowerCase) ) {
          println(webPage.url+ " "+2.0)
          2.0
        }
        else {
          // check one more time using only uppercases
          val names = ownerName.split(" ").map(_.toLowerCase)
          // Example: "Jan Kowalski's Home Page" gives the capitalised words jan and kowalski,
          // because "s" is lower case and Home and Page are dropped.
          val lows : List[String] =
            ("""\w+""".r findAllIn x)
              .filter( (s: String) => s.head.isUpper &&
                             (!(s.toLowerCase contains "home")) &&
                             (!(s.toLowerCase contains "page")) )
              .map(_.toLowerCase).toList
          if ( lows.size >= 2 && (lows contains names.head) && (lows contains names.last) )
          {
            println(webPage.url+ " "+2.0)
            2.0
          }
          else {
            // More than two capitalised words without both names means the phrase likely names
            // someone else.
            if ( lows.size > 2 ) { println(webPage.url+ " "+0.0); 0.0 }
            else { println(webPage.url+ " "+1.0); 1.0 }
          }
        }
      }
    }
  }
}
