/*
 * Replaces each [phone]...[/phone] span with the trimmed good-candidate tag, then hands the text
 * to the next filter.
 */
package pl.edu.pw.ii.passim.homepages.ir

trait PhoneGoodCandidateFilter extends PageContentFilter {
    abstract override def filterContent(content: String) = super.filterContent(
            content.replaceAll(PhoneInfoConfiguration.infoBracketsRegex, PhoneInfoConfiguration.goodCandidateTag.trim)
        )
}
