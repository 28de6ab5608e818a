/*
 * Phone settings: a candidate is 9 to 20 digit or bracket characters, each optionally followed by
 * one separator, with twenty-word context windows.
 */
package pl.edu.pw.ii.passim.homepages.ir

object PhoneInfoConfiguration extends ResearcherInfoConfiguration {
	val candidateRegex = "([\\+0-9\\(\\)\\[\\]/][\\.\\- #?]?){9,20}"
	val infoBracketsRegex = "\\[phone\\][^\\[]*\\[/phone\\]"
	val preWordNo = 20
	val postWordNo = 20
	val wordsGapSize = 1
}
