/*
 * Runs one pass that reads dblp.xml from /tmp and writes the homepage records it finds to a result
 * file.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpXmlCreator

object DblpReader {
  val pathToBdlpXmlFile = "/tmp"

  def main(args: Array[String]): Unit = {
    println("dblp start!")
    val dblpReader = new DblpXmlReader(
      pathToBdlpXmlFile
    )
    dblpReader.readFile()
    println("dblp stop!")
  }

}
