/*
 * execute runs block, drops its value and returns this so calls chain.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

trait TaskInOut[Ti, To] {
    protected def block(in: Ti): To

    def execute(item: Ti): TaskInOut[Ti, To] = {
        block(item)
        this
    }

    def getResult(): To
}
