package pl.edu.pw.ii.passim.homepages.ir

/** trait for content modification filters */
trait PageContentFilter {
    /**
     * Stacked traits rewrite text and then call super, so the rightmost mixin runs first.
     */
    def filterContent(content: String): String
}
