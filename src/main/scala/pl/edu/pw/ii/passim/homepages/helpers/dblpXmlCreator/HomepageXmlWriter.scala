package pl.edu.pw.ii.passim.homepages.helpers.dblpXmlCreator

import java.io.File

import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

class HomepageXmlWriter(outputFileName: String) {
  private val resultFile = new FileHelper(
    new File(outputFileName)
  )

  /**
   * Call before write, and endFile after, so that all records sit inside one root element.
   */
  def beginFile(): Unit = {
    resultFile.append("<xml>\n")
  }

  def endFile(): Unit = {
    resultFile.append("</xml>\n")
  }

  def write(inputList: List[AuthorHomepage]): Unit = {
    resultFile.writeList(
      inputList.map(generateXmlHomepageRecord)
    )
  }

  private def generateXmlHomepageRecord(record: AuthorHomepage): String = {
    val openToken  = "<researcher>\n"
    val closeToken = "</researcher>\n"
    // One name element per name, in list order; no names gives no name elements. The text is
    // escaped, as an address may hold "&".
    val names = record.names.foldLeft(
      ""
    )((s1, s2) => s1 + "<name>" + xml.Utility.escape(s2) + "</name>\n")
    val homepage = "<homepage>" + xml.Utility.escape(record.homepage) + "</homepage>\n"
    openToken + names + homepage + closeToken
  }
}
