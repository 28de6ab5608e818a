/*
 * Builds the per-person workflow. Links found for the first name alias are forked to
 * ClassifyLinkTask, then pass through identification, homepage extraction and saving. It returns a
 * promise of the saved data.
 */
package pl.edu.pw.ii.passim.homepages

import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import pl.edu.pw.ii.passim.homepages.httpClient.GoogleLinksTask
import pl.edu.pw.ii.passim.homepages.machinelearning.IdentifyTask
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.ExtractHomepagesTask
import com.google.code.morphia.Datastore
import pl.edu.pw.ii.passim.homepages.workflow.{ClassifyLinkTask, PromisableTask}
import scalaz.concurrent.Promise

class TaskForOneResearcher(datastore: Datastore) extends PromisableTask[Person, ResearcherData] {

  import pl.edu.pw.ii.passim.homepages.workflow.FlowMethod._
  import scala.collection.JavaConversions._

  /**
   * Null until block runs; getResult returns whatever the last block call stored.
   */
  var res: Promise[ResearcherData] = _

  def block(person: Person) = {
    val personName = person.getNameAliases.head
    val tLinks = new GoogleLinksTask
    val ident = new IdentifyTask(personName)
    val ret = new ExtractHomepagesTask(personName)
    val save = new SavePersonInDatabase(person, datastore)

    // andThen orders the steps so SavePersonInDatabase receives the output of
    // ExtractHomepagesTask.
    res = tLinks.start2(personName).fork(new ClassifyLinkTask(personName)) andThen (ident) andThen (ret) andThen (save)

    res
  }

  def getResult = res

}
