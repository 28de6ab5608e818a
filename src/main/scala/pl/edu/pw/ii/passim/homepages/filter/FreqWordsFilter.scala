/*
 * Rejects words whose count is below min; with min 3, ("java",2) is rejected and ("java",3) is
 * delegated.
 */
package pl.edu.pw.ii.passim.homepages.filter

class FreqWordsFilter(decoratedFilter:WordFilter,min:Int) extends DecoratorFilter(decoratedFilter) {
    override def filter(wordTF:(String,Int)):Boolean = {
        if(wordTF._2 < min) false else decoratedFilter.filter(wordTF)
    }
}
