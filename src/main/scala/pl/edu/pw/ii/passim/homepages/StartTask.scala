/*
 * Pass-through task that stores and returns the list of people, giving a chain its starting point.
 */
package pl.edu.pw.ii.passim.homepages

import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut

class StartTask extends TaskInOut[List[Person], List[Person]] {
  var r: List[Person] = Nil    

  def block(in: List[Person]): List[Person]  = {r = in; println("start osoby " + r); r}
  def getResult: List[Person] = r

}
