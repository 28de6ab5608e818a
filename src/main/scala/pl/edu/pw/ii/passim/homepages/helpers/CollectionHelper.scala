/*
 * Merges the maps in list order; when a key repeats, f combines its earlier and later values.
 */
package pl.edu.pw.ii.passim.homepages.helpers

object CollectionHelper {
  def mergeMap[A, B](ms: List[Map[A, B]])(f: (B, B) => B): Map[A, B] =
    (Map[A, B]() /: (for (m <- ms; kv <- m) yield kv)) { (a, kv) =>
      a + (if (a.contains(kv._1)) kv._1 -> f(a(kv._1), kv._2) else kv)
  }
}
