package pl.edu.pw.ii.passim.homepages.helpers

import java.io.{File, FileNotFoundException, InputStream}

import org.apache.commons.io.FileUtils

import scala.io.Source
import scala.xml.{Elem, XML}

/**
 * Writes text to one file (UTF-8).
 */
class FileHelper(file: File) {
  /** Adds the text at the end of the file. */
  def append(text: String): Unit = FileUtils.writeStringToFile(file, text, "UTF-8", true)

  /** Replaces the file's content with the text. */
  def write(text: String): Unit = FileUtils.writeStringToFile(file, text, "UTF-8", false)

  /** Adds each element at the end of the file, on its own line. */
  def writeList(lines: List[String]): Unit = lines.foreach(line => append(line + "\n"))
}

/**
 * Reads resources from the classpath; a missing one throws FileNotFoundException.
 */
object FileHelper {
  def getResourceStream(name: String): InputStream = {
    val stream = getClass.getClassLoader.getResourceAsStream(name.stripPrefix("/"))
    if (stream == null) throw new FileNotFoundException("no resource " + name)
    stream
  }

  def getResource(name: String): Source = Source.fromInputStream(getResourceStream(name), "UTF-8")

  def getResourceAsXml(name: String): Elem = XML.load(getResourceStream(name))
}
