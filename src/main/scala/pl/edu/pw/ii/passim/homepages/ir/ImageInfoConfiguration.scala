/*
 * Holds the image-specific regexes and numeric settings on top of the shared researcher
 * configuration.
 */
package pl.edu.pw.ii.passim.homepages.ir

object ImageInfoConfiguration extends ResearcherInfoConfiguration {
    val candidateRegex = "<(img|image)[^>]+>"
    
    val infoBracketsRegex = """\[pic\][^\[]*\[/pic\]"""
    val preWordNo = 20
    val postWordNo = 20
    val wordsGapSize = 5
}
