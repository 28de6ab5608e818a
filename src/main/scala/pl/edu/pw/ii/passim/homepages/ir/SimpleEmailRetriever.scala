/*
 * Returns the first lowercase-pattern email address found in the text, or "".
 */
package pl.edu.pw.ii.passim.homepages.ir

class SimpleEmailRetriever extends Retriever {
  def retrieveData(content: String) = {
    val regex = """[a-z0-9._%+-]+@[a-z0-9.-]+\.[a-z]{2,4}"""
    regex.r.findFirstIn(content) match {
      case None => ""
      case Some(x) => x.trim
    }
  }
}
