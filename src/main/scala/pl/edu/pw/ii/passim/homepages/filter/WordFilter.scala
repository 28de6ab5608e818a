/*
 * Decides whether a (word, count) pair is kept: true keeps it.
 */
package pl.edu.pw.ii.passim.homepages.filter

trait WordFilter {
  def filter(wordTF:(String,Int)):Boolean
}
