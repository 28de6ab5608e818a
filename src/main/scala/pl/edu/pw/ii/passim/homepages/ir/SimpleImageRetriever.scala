/*
 * Returns the first whole img tag found in the content, or an empty string.
 */
package pl.edu.pw.ii.passim.homepages.ir

class SimpleImageRetriever extends Retriever {
  override def retrieveData(content: String): String = {
    val regex = """<img [^>]+>"""
    regex.r.findFirstIn(content) match {
      case Some(x) => x.trim
      case None => ""
    }
  }
}
