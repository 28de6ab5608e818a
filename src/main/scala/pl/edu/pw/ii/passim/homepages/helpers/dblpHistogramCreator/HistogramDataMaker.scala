/*
 * Accumulates word statistics from web pages in an actor, counting into one map kept across all
 * messages and writing it out only on "stop". Each page's content is reduced to words, classified
 * into the map, and its url logged.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

import scala.actors.Actor
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.helpers.FileHelper
import java.io.File

class HistogramDataMaker extends Actor {
  private val htmlTagReplacer = new PageBodyCleaner
  private val wordClassifier = new WordClassifier
  private val wordFileWriter = new WordFileWriter
  private val extractedHomepagesFile = new FileHelper(new File("stats_are_for.txt"))
  /**
   * Counts from every page go into this single map, so results are cumulative until "stop" writes
   * them.
   */
  private val globalWordsMap = new WordsMap

  def act() {
    loop {
      while (true) {
        receive {
          // "stop" writes the accumulated counts and ends the actor, so the program can end.
          case "stop" => {
            wordFileWriter.appendToFile(globalWordsMap)
            println("dopisano wyniki do pliku")
            exit
          }
          case webPage: WebPage =>
            println("rozpoczeto przetwarzanie strony:" + webPage.url)
            val words = htmlTagReplacer.extractWords(webPage.content)
            wordClassifier.createWordsMap(words, globalWordsMap)
            println("ukonczono przetwarzanie strony:" + webPage.url)
            // The url is recorded only after its words are counted.
            extractedHomepagesFile.append(webPage.url + "\n")
          // Any other message ends the actor without writing the counts.
          case _ => {
            println("kontorler dostal cos nieznanego")
            exit
          }
        }
      }
    }
  }
}
