/*
 * Mutable record of a document's titles, author ObjectIds and id.
 */
package pl.edu.pw.ii.passim.homepages.communication

import org.bson.types.ObjectId

class ResearcherDocument {
  var title : List[String] = List.empty[String]
  var authorIds = List[ObjectId]()
  var id : ObjectId = null
}
