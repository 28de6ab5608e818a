/*
 * Collects filtered training pages: block sorts each (key, content) pair, counting pages whose
 * content is "nothing" or empty and passing the rest through a stacked filter chain into one
 * shared buffer that getResult and printInfo read.
 */
package pl.edu.pw.ii.passim.homepages.ir

import scala.collection.mutable.ListBuffer

class PhoneDataFilterContainer extends DataFilterContainer {
    private val data = new ListBuffer[(String, String)]()

    private var nothings = 0
    private var bad = 0

    /**
     * Trait linearization enters the rightmost trait's filterContent first, so
     * PhoneGoodCandidateFilter rewrites tagged phone spans on the raw page before the other layers
     * see it.
     */
    private val filter2 = new PassingByFilter 
                                     with NumberFilter
                                     with PhoneNoiseFilter
                                     with HtmlBracketFilter
                                     with PhoneCandidateSurroundingsFilter
                                     with PhoneCandidateFilter
                                     with ArnetminerBracketFilter
                                     with PhoneGoodCandidateFilter

    def getResult() = data
    def block(page: (String, String)): ListBuffer[(String, String)] = {
        if(page._2 == "nothing") {
            nothings += 1
        } else if(page._2 == "") {
            bad += 1
        } else {
            val res = filter2.filterContent(page._2)
            data += ((page._1, res))
        }
        // Returns the same growing buffer on every call, so callers see all pages added so far.
        data
    }
    def printInfo() = {
        println("bez info(np fax): " + nothings)
        println("zle odczytane: " + bad)
        println("ok: " + data.size)
    }
}
