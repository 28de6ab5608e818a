/*
 * A task that needs no input: block takes Unit and produces the result.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

trait TaskOut[To] extends TaskInOut[Unit, To] {
    def block(in: Unit): To
}
