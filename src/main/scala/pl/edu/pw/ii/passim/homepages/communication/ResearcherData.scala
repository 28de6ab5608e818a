/*
 * Collects a researcher's names, homepage URLs, contact numbers, emails, images and authored
 * documents into mutable fields. Each field is an immutable list held in a private var. The add
 * methods replace that var with a longer list, and the getters hand out the current list. The
 * companion fromPerson copies a harvested Person's Java collections through the JavaConversions
 * implicits to build a fresh instance.
 */
package pl.edu.pw.ii.passim.homepages.communication

import pl.edu.pw.ii.passim.harvester.common.data.Person
import collection.JavaConversions._

class ResearcherData {

  private var name: List[String] = List[String]()
  private var homepageUrl : List[String] = List[String]()
  private var fax : List[String] = List[String]()
  private var email : List[String] = List[String]()
  private var phone : List[String] = List[String]()
  private var image : List[String] = List[String]()
  private var authoredDocuments = List[ResearcherDocument]()

  /**
   * Each add prepends and keeps duplicates, so addName("a") then addName("b") makes getNames
   * return List("b", "a").
   */
  def addName(nameAlias : String) = name +:= nameAlias
  def addHomepageUrl(url : String) = homepageUrl +:= url
  def addFax(f: String) = fax +:= f
  def addEmail(mail: String) = email +:= mail
  def addPhone(tel: String) = phone +:= tel
  def addImage(img: String) = image +:= img
  def addAuthoredDocuments(doc: ResearcherDocument) =  authoredDocuments +:= doc

  /**
   * A returned list does not change when later adds replace the field.
   */
  def getNames: List[String] = name
  def getHomepageUrls: List[String] = homepageUrl

  def getFaxes: List[String] = fax
  def getEmails: List[String] = email
  def getPhones: List[String] = phone
  def getImages : List[String] = image
  def getAuthoredDocuments : List[ResearcherDocument] = authoredDocuments

  /**
   * The authored documents are left out of this text.
   */
  override def toString = s"[ResearcherInfo] name: $name homepageURL: $homepageUrl fax: $fax email: $email phone: $phone images: $image[/ResearcherInfo]"

}

object ResearcherData {
  def fromPerson(person : Person) : ResearcherData = {
    val newResearcher = new ResearcherData
    // Names are copied even when the collection is empty; the other lists are copied only when
    // non-empty, and images and documents are never filled from the Person.
    newResearcher.name = person.getNameAliases.toList ::: newResearcher.name
    if (!person.getEmailAddresses.isEmpty) {
      newResearcher.email = person.getEmailAddresses.toList ::: newResearcher.email
    }
    if (!person.getFaxNumbers.isEmpty) {
      newResearcher.fax = person.getFaxNumbers.toList ::: newResearcher.fax
    }
    // The homepage is a single string, so it is checked for null and emptiness before being
    // prepended.
    if (null != person.getHomepageUrl && !person.getHomepageUrl.isEmpty) {
      newResearcher.homepageUrl = person.getHomepageUrl :: newResearcher.homepageUrl
    }
    if (!person.getPhoneNumbers.isEmpty) {
      newResearcher.phone = person.getPhoneNumbers.toList ::: newResearcher.phone
    }
    newResearcher
  }
}
