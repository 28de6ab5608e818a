/*
 * Pairs one homepage address with the author names read before it in the same record.
 */
package pl.edu.pw.ii.passim.homepages.helpers.dblpXmlCreator

case class AuthorHomepage(names:List[String], homepage: String)
