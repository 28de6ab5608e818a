package tmp
import org.junit.Test
import pl.edu.pw.ii.passim.homepages.ir._
class DebugTest {
  @Test def show(): Unit = {
    for (n <- List("vapnik", "kowalski")) {
    val c = scala.io.Source.fromFile("stubs/web/site/" + n + ".html").mkString
    println("FAX: " + new SequenceFaxRetriever(Nil){ def f(s:String)=filterContent(filterContentForCandidates(s)) }.f(c).replaceAll("\\s+", " "))
    println("EMAIL: " + new SequenceEmailRetriever(Nil){ def f(s:String)=filterContent(filterContentForCandidates(s)) }.f(c).replaceAll("\\s+", " "))
    println("PHONE: " + new SequencePhoneRetriever(Nil){ def f(s:String)=filterContent(filterContentForCandidates(s)) }.f(c).replaceAll("\\s+", " "))
    println("IMG: " + new SequenceImageRetriever(Nil){ def f(s:String)=filterContent(filterContentForCandidates(s)) }.f(c).replaceAll("\\s+", " "))
    }
  }
}
