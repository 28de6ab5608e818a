/*
 * Hands out queried people in rounds of at most five until maxNo is reached. Each call to
 * nextOption runs a fresh query limited to the round size and returns the results as one list.
 */
package pl.edu.pw.ii.passim.homepages

import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskIterator
import com.google.code.morphia.Datastore

class FetchPeopleIterator(datastore: Datastore, maxNo: Int) extends TaskIterator[List[Person]] {
	import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
  import scala.collection.JavaConversions._

  private val roundNo = 5
  private var actualNo = 0
  
  private var actualPeoples: List[Person] = Nil
  var taskDone = 0
  
  // For maxNo = 12 the rounds hold 5, 5 and 2 people. actualNo goes 0, 5, 10, 15, and the fourth
  // call returns None.
  def nextOption: Option[List[Person]] = {
    if(actualNo < maxNo) {
      actualPeoples = Nil
      val round = Math.min(maxNo - actualNo, roundNo)	        
		  val peopleIt = datastore.createQuery(classOf[Person]).filter("lastAnalyzedByHompageMiner exists", null).limit(round)
	    peopleIt foreach {person =>
        println(person.getNameAliases)
        // Prepending reverses the query order within the round.
        actualPeoples = person :: actualPeoples
      }
	    actualNo = actualNo + roundNo
      // taskDone counts the rounds handed out.
      taskDone = taskDone + 1
	    Some(actualPeoples)
    } else None
  }
  
}
