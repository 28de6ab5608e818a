package pl.edu.pw.ii.passim.homepages.languageprocessing

trait Stemmer {
  /** Gives the stem of a word. */
  def stem(token: String): String
}
