/*
 * Runs the wrapped task on one input and returns that same task, so its result is read through
 * getResult.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

class StartTask[Ti, To](task: TaskInOut[Ti, To]) {
    def start(in: Ti): TaskInOut[Ti, To] = {
        task.execute(in)
    }
}
