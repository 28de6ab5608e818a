/*
 * Rejects "of", "the", "and" and any word shorter than four characters; "data" is passed on to the
 * wrapped filter, "web" is not.
 */
package pl.edu.pw.ii.passim.homepages.filter

class StopWordsFilter(decoratedFilter:WordFilter) extends DecoratorFilter(decoratedFilter) {
    private val stopwords = Set("of","the","and")
    override def filter(wordTF:(String,Int)):Boolean = {
        if(stopwords contains wordTF._1 ) false
        else if ( wordTF._1.size < 4 ) false
        else decoratedFilter.filter(wordTF)
    }
}
