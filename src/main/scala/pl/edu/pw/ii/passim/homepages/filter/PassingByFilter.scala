/*
 * Accepts every word, so it can be the innermost filter of a decorator chain.
 */
package pl.edu.pw.ii.passim.homepages.filter

class PassingByFilter() extends WordFilter {
  def filter(wordTF: (String, Int)): Boolean = {
    true
  }
}
