/*
 * A pull-style source that gives Some next value or None.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

trait TaskIterator[To] {
    def nextOption(): Option[To]
}
