/*
 * Runs the command-line programs end to end against the pages at StandIns.web and checks the files
 * and output they produce. It covers DblpXmlReader building dblp_homepages.xml, including entity
 * handling, and the histogram Controller counting on how many pages a word stands, with Enter
 * simulated. It also covers LearningMain saving listed pages by number, Example printing worker
 * results, and Main run in its own JVM so its actors' answers can be counted.
 */
package pl.edu.pw.ii.passim.homepages

import java.io.{BufferedReader, File, Reader}
import java.nio.file.Files

import org.apache.commons.io.FileUtils
import org.junit.Assert._
import org.junit.Test
import pl.edu.pw.ii.passim.homepages.StandIns._
import pl.edu.pw.ii.passim.homepages.controller.dsl.{Example, Main, Maincc}
import pl.edu.pw.ii.passim.homepages.helpers.LearningMain
import pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator.Controller
import pl.edu.pw.ii.passim.homepages.helpers.dblpXmlCreator.DblpXmlReader

class ProgramsTest {

  @Test def dblpReaderWritesResearchersWithTheirHomepages(): Unit = {
    val dir = Files.createTempDirectory("dblp").toFile
    FileUtils.copyFile(project("stubs/web/dblp.xml"), new File(dir, "dblp.xml"))
    // DblpXmlReader writes dblp_homepages.xml into the working directory; it is deleted before and
    // after each run so that no earlier output is read.
    val result = new File("dblp_homepages.xml")
    result.delete()
    new DblpXmlReader(dir.getPath).readFile()
    val xml = scala.xml.XML.loadFile(result)
    result.delete()
    val researchers = (xml \ "researcher").map(r => ((r \ "name").map(_.text).toList, (r \ "homepage").text))
    // Each researcher keeps all its names in order next to its homepage.
    assertEquals(4, researchers.size)
    assertTrue(researchers.contains((List("J. Kowalski", "Jan Kowalski"), "http://localhost:8080/kowalski.html")))
    // entity and character references stay within the name and the address
    write(dir + "/dblp.xml", "<dblp><www key=\"homepages/g/JoseGarcia\"><author>Jos&eacute; Garc&#237;a</author>" +
      "<url>http://a.example.edu/~jg?x=1&amp;y=2</url></www></dblp>")
    new DblpXmlReader(dir.getPath).readFile()
    val accented = scala.xml.XML.loadFile(result)
    result.delete()
    assertEquals(List((List("Jos\u00E9 Garc\u00EDa"), "http://a.example.edu/~jg?x=1&y=2")),
      (accented \ "researcher").map(r => ((r \ "name").map(_.text).toList, (r \ "homepage").text)).toList)
  }

  @Test def dblpHistogramCountsOnHowManyPagesEachWordStands(): Unit = {
    val web = StandIns.web
    val stats = new File("global_statistics.txt")
    val done = new File("stats_are_for.txt")
    stats.delete(); done.delete()
    val homepages = write("data/dblp_homepages.xml",
      "<xml><researcher><homepage>" + web + "vapnik.html</homepage></researcher>" +
        "<researcher><homepage>" + web + "kowalski.html</homepage></researcher></xml>")
    // Enter is pressed once both pages have been counted.
    val keyboard = new BufferedReader(new Reader {
      def read(buffer: Array[Char], offset: Int, length: Int) = {
        while (!(done.exists && FileUtils.readLines(done).size == 2)) Thread.sleep(100)
        buffer(offset) = '\n'
        // Reports one character read and never end of stream, so each read is one Enter.
        1
      }
      def close() = ()
    })
    val controller = new Controller
    Console.withIn(keyboard)(controller.makeWordStatistics(homepages.getPath))
    controller.stop
    // The statistics file appears only after stop, and the extra 300 ms lets its writing finish
    // before it is read.
    while (!stats.exists) Thread.sleep(100)
    Thread.sleep(300)
    val counts = FileUtils.readFileToString(stats)
    stats.delete(); done.delete(); homepages.delete()
    // A word standing on both pages is listed with count 2.
    assertTrue(counts, counts.contains("photo 2\n"))
    assertFalse(counts, counts.contains("vapnik"))
  }

  @Test def learningMainSavesEachListedPage(): Unit = {
    val web = StandIns.web
    FileUtils.deleteDirectory(new File("data/tmp"))
    val list = write("data/noHomepageUrl.txt", web + "learning-news.html\nnot an address\n" + web + "nowak.html\n")
    new LearningMain.HomepageDownloader().fromGoogleNoHomepage()
    // Files are numbered from 2100 by line: the malformed second line leaves 2101.html missing,
    // and the third line gives 2102.html.
    assertTrue(FileUtils.readFileToString(new File("data/tmp/2100.html")).contains("Machine learning news"))
    assertFalse(new File("data/tmp/2101.html").exists)
    assertTrue(FileUtils.readFileToString(new File("data/tmp/2102.html")).contains("Anna Nowak"))
    FileUtils.deleteDirectory(new File("data/tmp"))
    list.delete()
  }

  @Test def exampleGetsTheLengthsFromItsWorkers(): Unit = {
    assertEquals("List(1, 4, 6, 5)\n", printed(Example.main(Array())))
    // Only required to finish without throwing.
    Maincc.main(Array())
  }

  @Test(timeout = 120000) def mainActorsAnswerTheGreetingAndEnd(): Unit = {
    val java = System.getProperty("java.home") + "/bin/java"
    // Main runs in a separate JVM with the same classpath; stripSuffix drops the $ of the Scala
    // object class name.
    val main = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Main.getClass.getName.stripSuffix("$"))
      .redirectErrorStream(true).start()
    // All output is read before waitFor, so the child cannot block on a full pipe.
    val answers = scala.io.Source.fromInputStream(main.getInputStream).getLines.filter(_.contains(" got 'Hello on ")).toList
    assertEquals(0, main.waitFor)
    // One hundred answers are expected from each kind of actor.
    assertEquals(100, answers.count(_.startsWith("ReactActor ")))
    assertEquals(100, answers.count(_.startsWith("ReceiveActor ")))
  }
}
