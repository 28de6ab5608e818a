/*
 * Chains two tasks: the second executes on the first task's stored result.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

class ConcTask[Ti,To](task1: TaskInOut[Ti,To]) {
  def conc[To2](task2: TaskInOut[To,To2]) = task2.execute(task1.getResult())
}
