/*
 * Maps each list item to a TaskOut with the given converter, in the list's order, and logs the
 * list size in debug mode.
 */
package pl.edu.pw.ii.passim.homepages.controller.dsl

import pl.edu.pw.ii.passim.homepages.Log

class TaskList[T](list: List[T]) {
    def toTaskList[To](converter: (T) => TaskOut[To]): List[TaskOut[To]] = {
        Log.printIfDebug("to task list" + list.size)

        list.map(item => converter(item))
    }
}
