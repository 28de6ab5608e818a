/*
 * Scores a page by filling a ResearcherData through the "Retriever" bean from the "retriever"
 * factory. The result is 2.0 only when emails, faxes and phones are all non-empty, and 1.0
 * otherwise. The owner name is ignored.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning.classifier

import pl.edu.pw.ii.passim.homepages.SpringFactory
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.ir.InfoRetriever
class RetrieveClassifier extends Classifier {
    
  override def classify(webPage: WebPage): Double = {
    val info = new ResearcherData
    val retriever = SpringFactory.byName("retriever").getBean("Retriever").asInstanceOf[InfoRetriever]
    
    retriever.retriveInfo(webPage, info)
    
    println("next")
    if(!info.getEmails.isEmpty && !info.getFaxes.isEmpty && !info.getPhones.isEmpty) 2.0 else 1.0
  }
  
  override def classify(webPage: WebPage, ownerName: String): Double = {
    classify(webPage)
  }
}
