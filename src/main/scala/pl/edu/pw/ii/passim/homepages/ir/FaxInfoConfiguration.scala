/*
 * Fax settings: phone-like candidates of 9 to 20 symbols, the fax tag pattern and word-window
 * sizes.
 */
package pl.edu.pw.ii.passim.homepages.ir

object FaxInfoConfiguration extends ResearcherInfoConfiguration {
	val candidateRegex = "([\\+0-9\\(\\)\\[\\]/][\\.\\- ]?){9,20}"

	val infoBracketsRegex = "\\[fax\\][^\\[]*\\[/fax\\]"

	val preWordNo = 20
	val postWordNo = 20
	val wordsGapSize = 1
}
