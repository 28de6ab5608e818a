/*
 * Writes found contact data back into a Person and merges it into the datastore.
 */
package pl.edu.pw.ii.passim.homepages

import pl.edu.pw.ii.passim.harvester.common.data.Person
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskInOut
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import com.google.code.morphia.Datastore

class SavePersonInDatabase(person: Person, datastore: Datastore) extends TaskInOut[List[ResearcherData],ResearcherData] {
  import scala.collection.JavaConversions._
  private var researcherData: ResearcherData = _
  def getResult = researcherData
  /**
   * Only the first ResearcherData in the list is used. Each homepage URL is passed to
   * setHomepageUrl in turn, while emails, phones and faxes are added one by one.
   */
  def block(in: List[ResearcherData]) = {
    println("bede zapisywac do bazy")
    // An empty list still reaches the timestamp and merge below, with an empty ResearcherData as
    // the result.
    if(in.isEmpty) {
      researcherData = new ResearcherData
    } else {
      researcherData = in.head
      var dirty = false
      researcherData.getHomepageUrls foreach { url =>
        person.setHomepageUrl(url)
        dirty = true
      }
      researcherData.getEmails foreach { email =>
        person.addEmailAddress(email)
        dirty = true
      }
      researcherData.getPhones foreach { phone =>
        person.addPhoneNumber(phone)
        dirty = true
      }
      researcherData.getFaxes foreach { fax =>
        person.addFaxNumber(fax)
        dirty = true
      }
      if(researcherData.getHomepageUrls.isEmpty) {
        // nothing is done when no homepage was found
      }
    }
    // The person is stamped and merged whether or not any data was found.
    person.setLastAnalyzedByHompageMiner(new java.util.Date())
    datastore.merge(person)
    researcherData
  }
}
