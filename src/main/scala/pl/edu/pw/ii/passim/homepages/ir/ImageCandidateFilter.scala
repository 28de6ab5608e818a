/*
 * Replaces each img or image tag with the shared candidate tag before passing the text to the next
 * filter.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait ImageCandidateFilter extends PageContentFilter {
    abstract override def filterContent(content: String): String = {
        val res = ImageInfoConfiguration.candidateRegex.r.replaceAllIn(content, ImageInfoConfiguration.candidateDefaultTag)
        super.filterContent(res)
    }
}
