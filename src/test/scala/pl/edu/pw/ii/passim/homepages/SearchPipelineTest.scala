/*
 * Tests the homepage search pipeline against the local HTTP server that StandIns.web starts, which
 * serves files from stubs/web/site and answers search queries, so every expected URL is built on
 * the `web` prefix. The cases cover, in turn, the search-based finder, info extraction by name and
 * from page text, one Person through the retrieval task, the file of non-homepage links, the
 * Spring-wired classifiers and single classifiers, and the HTTP client with its search-URL
 * builder.
 */
package pl.edu.pw.ii.passim.homepages

import java.io.File
import java.util.concurrent.ExecutionException

import org.apache.commons.io.FileUtils
import org.junit.Assert._
import org.junit.Test
import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.StandIns._
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.datamining.{GoogleHomepageFinder, SequenceHomepageInfoRetriever}
import pl.edu.pw.ii.passim.homepages.helpers.NoHomepageTaskDeliverActor
import pl.edu.pw.ii.passim.homepages.httpClient.{GoogleRequestBuilder, PageAsyncHttpClient}
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier._

class SearchPipelineTest {
  /**
   * Pairs the address the server gives a file with that same file's text, read through project()
   * so it resolves from basedir, so classifiers see the URL and content together just as a
   * download would deliver them.
   */
  private def page(file: String) = WebPage(web + file, FileUtils.readFileToString(project("stubs/web/site/" + file)))

  @Test def homepageFinderGivesTheHomepageAndNothingForAnUnknownName(): Unit = {
    val finder = new GoogleHomepageFinder
    assertEquals(List(web + "vapnik.html"), finder.findHomepage("vladimir vapnik"))
    assertEquals(Nil, finder.findHomepage("nobody known here"))
    // An empty sequence of names gives Nil rather than an error.
    assertEquals(Nil, finder.findHomepage(Seq[String]()))
  }

  @Test def infoRetrieverExtractsByNameAndFromContent(): Unit = {
    val retriever = new SequenceHomepageInfoRetriever
    val found = retriever.extractForResearcher(Seq("Anna Nowak"))
    assertEquals(List(List(web + "nowak.html")), found.map(_.getHomepageUrls))
    assertEquals(List(List("anowak@mini.example.edu")), found.map(_.getEmails))
    // This overload reads contact data from given text and does no search, so only fax and phone
    // are filled and the homepage list stays empty.
    val fromContent = retriever.extractForResearcher(page("zielinski.html").content, "Piotr Zielinski")
    assertEquals(List("+48 61 555 03 39"), fromContent.getFaxes)
    assertEquals(List("+48 61 555 03 30"), fromContent.getPhones)
    assertEquals(Nil, fromContent.getHomepageUrls)
  }

  @Test def onePersonGoesThroughThePipeline(): Unit = {
    val person = new Person().addNameAlias("Jan Kowalski").asInstanceOf[Person]
    // The task runs with Unit input; assertSame checks that the result pair carries the very
    // Person passed in, not an equal copy.
    val (same, info) = new RetrieveInfoForPersonT(person).execute(()).getResult
    assertSame(person, same)
    assertEquals(List(web + "kowalski.html"), info.getHomepageUrls)
    assertEquals(List("+48 22 555 01 19"), info.getFaxes)
  }

  @Test def noHomepageLinksAreWrittenForResearchers2300To2499(): Unit = {
    // The 2300 filler records take indices 0 to 2299, which places Vapnik at 2300 and Nowak at
    // 2301, inside the range the test name gives.
    val skipped = (0 until 2300).map(i => "<researcher><name>Skipped " + i + "</name><homepage>h</homepage></researcher>")
    // the only search result for Anna Nowak is her homepage, which is left out
    val homepages = write("data/dblp_homepages.xml", "<xml>" + skipped.mkString +
      "<researcher><name>Vladimir Vapnik</name><homepage>" + web + "vapnik.html</homepage></researcher>" +
      "<researcher><name>Anna Nowak</name><homepage>" + web + "nowak.html</homepage></researcher></xml>")
    val out = new File("data/noHomepageUrl.txt")
    // Deleting first keeps lines from an earlier run out of the comparison.
    out.delete()
    new NoHomepageTaskDeliverActor().execute()
    // Vapnik's listed homepage is dropped and his other result, learning-news.html, is the only
    // line written.
    assertEquals(List(web + "learning-news.html"), FileUtils.readLines(out).toArray.toList)
    out.delete(); homepages.delete()
  }

  @Test def classifiersWiredInSpringScoreTitleAndAddress(): Unit = {
    val classifier = SpringFactory.byName("classifiers").getBean("classifier").asInstanceOf[Classifier]
    // title with home page and the name: 4, weighed by 2; the name in the address: 2
    assertEquals(16.0, classifier.classify(page("vapnik.html"), "Vladimir Vapnik"), 0.0)
    assertEquals(1.0, classifier.classify(page("learning-news.html"), "Vladimir Vapnik"), 0.0)
    val title = new TitleClassifier
    // With a name that is not on the page, the title still scores 3.
    assertEquals(3.0, title.classify(page("vapnik.html"), "Jan Kowalski"), 0.0)
    // A title holding only the name scores 2, as does nowak.html with no name passed.
    assertEquals(2.0, title.classify(WebPage("<html><head><title>Jan Kowalski</title></head></html>"), "Jan Kowalski"), 0.0)
    assertEquals(2.0, title.classify(page("nowak.html")), 0.0)
    // A dblp address scores 0 even with a name given.
    assertEquals(0.0, new UriClassifier().classify(WebPage("http://dblp.uni-trier.de/x", ""), "A B"), 0.0)
    assertEquals(2.0, new UriClassifier().classify(WebPage("http://cs.example.edu/", "")), 0.0)
    // The surname in the path lifts the score from 3, the bare address with the same name, to 4.
    assertEquals(4.0, new UriClassifier().classify(WebPage("http://cs.example.edu/~kowalski/", ""), "Jan Kowalski"), 0.0)
    assertEquals(3.0, new UriClassifier().classify(WebPage("http://cs.example.edu/", ""), "Jan Kowalski"), 0.0)
  }

  @Test def regexAndRetrieveClassifiersJudgeThePageText(): Unit = {
    val regex = new RegexClassifier
    assertEquals(2.0, regex.classify(page("vapnik.html"), "Vladimir Vapnik"), 0.0)
    // The page says Home Page, but the name differs, so it scores 0.
    assertEquals(0.0, regex.classify(WebPage("<p>Welcome to Anna Maria Nowak Home Page</p>"), "Jan Kowalski"), 0.0)
    assertEquals(1.0, regex.classify(page("learning-news.html"), "Vladimir Vapnik"), 0.0)
    // The entity space and the inline link between the name and the words home page still count as
    // a match worth 2.
    assertEquals(2.0, regex.classify(WebPage("<p>Vladimir&nbsp;Vapnik's <a href=x>old</a> home page</p>"), "Vladimir Vapnik"), 0.0)
    val retrieve = new RetrieveClassifier
    assertEquals(2.0, retrieve.classify(page("vapnik.html")), 0.0)
    assertEquals(1.0, retrieve.classify(page("learning-news.html"), "Vladimir Vapnik"), 0.0)
  }

  @Test def downloaderFailsAsTheTasksExpect(): Unit = {
    // A def, so each call takes a fresh snapshot of live threads; the difference from `before` is
    // the threads the client started.
    def threads = Thread.getAllStackTraces.keySet.toArray.toSet
    val before = threads
    val client = new PageAsyncHttpClient
    assertTrue(client.syncDownload(web + "vapnik.html").contains("Vladimir Vapnik Home Page"))
    // none of its threads keeps a program alive
    assertTrue((threads -- before).forall(_.asInstanceOf[Thread].isDaemon))
    // A malformed address fails at once with IllegalArgumentException.
    try { client.syncDownload("no address"); fail() } catch { case e: IllegalArgumentException => }
    // Nothing listens on port 1, so the refused connection surfaces wrapped in ExecutionException
    // from the asynchronous download.
    try { client.syncDownload("http://127.0.0.1:1/"); fail() } catch { case e: ExecutionException => }
    client.close()
    val url = new GoogleRequestBuilder().addQueryParameter("jan kowalski & co").addLinksNumberParameter(5).buildUrl
    // Spaces become + and the ampersand %26, so it cannot split the query; the base is the search
    // URL under `web`.
    assertEquals(web + "search?q=jan+kowalski+%26+co&num=5", url)
  }
}
