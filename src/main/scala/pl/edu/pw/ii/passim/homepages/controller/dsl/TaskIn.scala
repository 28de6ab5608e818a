/*
 * A task that takes input and yields nothing, so getResult returns Unit.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

trait TaskIn[Ti] extends TaskInOut[Ti, Unit] {
    def block(in: Ti): Unit

    def getResult(): Unit = {}
}
