/*
 * Rejects empty words and words containing any of & < > $ % ; (the pattern matches any text around
 * them); the rest go to the wrapped filter.
 */
package pl.edu.pw.ii.passim.homepages.filter

class SuspiciousWordsFilter(decoratedFilter:WordFilter) extends DecoratorFilter(decoratedFilter) {
    private val suspiciousChars = "([^a]|[a])*[&<>$%;]+([^a]|[a])*"
    override def filter(wordTF:(String,Int)):Boolean = {
        if ( wordTF._1 matches suspiciousChars ) false
        else if ( wordTF._1 == "" ) false
        else decoratedFilter.filter(wordTF)
    }
}
