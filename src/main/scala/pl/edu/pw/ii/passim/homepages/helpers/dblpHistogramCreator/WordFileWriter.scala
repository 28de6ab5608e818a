package pl.edu.pw.ii.passim.homepages.helpers.dblpHistogramCreator

import java.io.File

import pl.edu.pw.ii.passim.homepages.helpers.FileHelper

class WordFileWriter {
	def appendToFile(wordsMap: WordsMap) : Unit = {
		// The file is appended to, so each call adds another list.
		val outputFile : FileHelper = new FileHelper(new File("global_statistics.txt"))
		// most frequent words first; words seen only once are skipped
		wordsMap.words.toList.sortBy(_._2)(Ordering.fromLessThan[Int](_ > _)) foreach {
			case (s, i) if i > 1 => outputFile.append(s + " " + i + "\n")
			case _ =>
		}
	}
}
