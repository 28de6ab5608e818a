/*
 * Runs Async.runNormal with its console output captured and checks the printed homepage address
 * and the contact data found for it.
 */
import org.junit.Assert._
import org.junit.Test
import pl.edu.pw.ii.passim.homepages.StandIns

class AsyncTest {
  @Test def asyncFindsTheHomepageAndItsContactData(): Unit = {
    val web = StandIns.web
    val out = StandIns.printed(Async.runNormal())
    assertTrue(out, out.contains("homepageURL: List(" + web + "vapnik.html)"))
    assertTrue(out, out.contains("fax: List(+1 732 555 0199) email: List(vapnik@learning.example.org) phone: List(+1 732 555 0100)"))
  }
}
