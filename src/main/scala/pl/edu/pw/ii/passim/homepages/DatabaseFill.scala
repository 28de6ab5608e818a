/*
 * Fills stored people with homepage data in batches. The iterator yields lists of Person, and each
 * list passes through StartTask and forkComposed into one TaskForOneResearcher per person. That
 * produces a promise of the list of results. Each batch is awaited before the next is fetched.
 */
package pl.edu.pw.ii.passim.homepages

import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskIn
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import com.google.code.morphia.Datastore
import scalaz.concurrent.Promise

class DatabaseFill(datastore: Datastore) extends TaskIn[Int] {
	import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
  import pl.edu.pw.ii.passim.homepages.workflow.FlowMethod._

  // Only a default: block overwrites it with its argument before the iterator reads it.
  private var numberOfPeopleToFill = 10000

  // Takes the number of people to process and hands it to FetchPeopleIterator as the upper bound.
  def block(in: Int) {
    println("retrieve" + Thread.currentThread)
    numberOfPeopleToFill = in
    val personIt = new FetchPeopleIterator(datastore, numberOfPeopleToFill)
    personIt forEach new TaskIn[List[Person]] {
      def block(in: List[Person]) = {

        val startTask = new StartTask
        // StartTask passes the batch through unchanged, so forkComposed sees the same list of
        // people.
        val researchers: Promise[List[ResearcherData]] = startTask.start2(in) forkComposed (new TaskForOneResearcher(datastore))

        // get blocks until every researcher in the batch is done, so batches run
        // one after another.
        val res: List[ResearcherData] = researchers.get
        res foreach (ree => println(ree))
        println("to były WYNIKI")
      }
    }
  }

}
