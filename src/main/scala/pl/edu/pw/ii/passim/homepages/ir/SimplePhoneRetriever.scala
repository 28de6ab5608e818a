package pl.edu.pw.ii.passim.homepages.ir

/**
  * This retriever is simple in implementation, but has some limitation on reading real phone values.
  * It may cause some problems with some number formats.
  */
class SimplePhoneRetriever extends Retriever {
  override def retrieveData(content: String): String = {
    // The gap after "phone" must be 1 to 15 non-digit characters; matching is case-sensitive.
    val regex = """phone[^\-\(0-9+]{1,15}[\+0-9\-\(\) ]+"""
    regex.r.findFirstIn(content) match {
      // Drops the label letters and punctuation, so "phone: (22) 1-2" yields "(22) 1-2".
      case Some(x) => x.replaceAll("""[^0-9 \(\)\-+]+""", "").trim
      case None => ""
    }
  }
}
