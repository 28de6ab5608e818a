/*
 * Runs four retrievers over one page's content and records each non-empty result, plus the page
 * URL, on the given researcher data.
 */
package pl.edu.pw.ii.passim.homepages.ir

import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import pl.edu.pw.ii.passim.homepages.communication.WebPage;

class InfoRetriever(faxRetriever: Retriever, emailRetriever: Retriever, phoneRetriever: Retriever, imageRetriever: Retriever) {
    def retriveInfo(webPage: WebPage, info: ResearcherData): ResearcherData = {
    	val fax = faxRetriever.retrieveData(webPage.content)
    	if(!fax.isEmpty)
    		info.addFax(fax)
    	
    	val email = emailRetriever.retrieveData(webPage.content)
    	if(!email.isEmpty)
    		info.addEmail(email)
    	
    	val phone = phoneRetriever.retrieveData(webPage.content)
    	if(!phone.isEmpty)
    		info.addPhone(phone)
    	
    	val image = imageRetriever.retrieveData(webPage.content)
    	if(!image.isEmpty)
    		info.addImage(image)
			
    	if(!webPage.url.isEmpty)
    	    info.addHomepageUrl(webPage.url)
    		
    	    
    	// The same data object is returned after being changed in place, not a copy.
    	info
    }
}
