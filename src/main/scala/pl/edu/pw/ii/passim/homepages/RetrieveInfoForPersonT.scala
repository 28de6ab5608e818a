/*
 * Finds homepage data for one person. It takes the person's first name alias and runs a task
 * chain: search links, classify each link, identification, then homepage extraction. The result is
 * paired with the person.
 */
package pl.edu.pw.ii.passim.homepages

import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.controller.dsl.{SimpleAccuSplitHandler, TaskOut}
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import pl.edu.pw.ii.passim.homepages.httpClient.GoogleLinksTask
import pl.edu.pw.ii.passim.homepages.machinelearning.IdentifyTask
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.{ExtractHomepagesTask, ClassifyTask}

class RetrieveInfoForPersonT(person: Person) extends TaskOut[(Person,ResearcherData)] {
	import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
  import scala.collection.JavaConversions._

  // Null until block runs, so getResult before block pairs the person with null.
  var retrievedInfo: ResearcherData = _

  def block(in: Unit) =  {
    println("retrieve for one " + Thread.currentThread)
      // head throws if the person has no name aliases.
      val researcher = person.getNameAliases.head
      // Each search result becomes a ClassifyTask. Their outputs are split with a limit of 100 by
      // SimpleAccuSplitHandler before IdentifyTask and ExtractHomepagesTask run on them.
      val infoOption = (((new GoogleLinksTask start researcher) toTaskList (link => new ClassifyTask(link, researcher))
        splitLimit (100, new SimpleAccuSplitHandler) conc new IdentifyTask(researcher))
          conc new ExtractHomepagesTask(researcher)).getResult
  	  // An empty result becomes an empty ResearcherData, so callers never get null from block.
  	  val info = if(infoOption.isEmpty) new ResearcherData else infoOption.head
      retrievedInfo = info
      println; println; println("[RetrieveInfoForPerson] info: " + retrievedInfo); println; println
      (person, retrievedInfo)
  }
  def getResult = (person, retrievedInfo)
}
