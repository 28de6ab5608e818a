package pl.edu.pw.ii.passim.homepages.ir

/**
  * This retriever is simple in implementation, but has some limitation on reading real phone values.
  * It may cause some problems with some number formats.
  */
class SimpleFaxRetriever extends Retriever {
  override def retrieveData(content: String): String = {
    // The gap after "fax" must be 1 to 15 non-digit characters, so "fax123" does not match;
    // matching is case-sensitive.
    val regex = """fax[^\-\(0-9+]{1,15}[\+0-9\-\(\) ]+"""
    regex.r.findFirstIn(content) match {
      // Drops the label letters and punctuation, so "fax: +48 22 1" yields "+48 22 1".
      case Some(x) => x.replaceAll("""[^0-9 \(\)\-+]+""", "").trim
      case None => ""
    }
  }
}
