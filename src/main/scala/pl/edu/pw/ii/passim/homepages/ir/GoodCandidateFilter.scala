/*
 * Swaps each [fax]...[/fax] span, with no inner bracket, for the trimmed good-candidate tag before
 * the chain continues.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait GoodCandidateFilter extends PageContentFilter {
	abstract override def filterContent(content: String) = {
		val res = content.replaceAll(FaxInfoConfiguration.infoBracketsRegex, FaxInfoConfiguration.goodCandidateTag.trim)

		super.filterContent(res)
	}
}
