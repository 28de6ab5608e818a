/*
 * Normalises text by stripping symbols and punctuation, spacing out @ and lowercasing everything.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

trait EmailNoiseFilter extends PageContentFilter {
  abstract override def filterContent(content: String): String = {
    val res = content.replaceAll("""[\|*?"=]+""", " ").replaceAll("""[\(\)\+\-\.,:;]+""", "").replaceAll("@", " @ ").toLowerCase
    super.filterContent(res)
  }
}
