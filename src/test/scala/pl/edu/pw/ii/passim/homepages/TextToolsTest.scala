/*
 * Unit tests for the text tools that need no server: a nested word-filter chain, tf-idf weighting,
 * gap-tolerant sequence matching, HTML title and tag stripping, and the English stemmer's number,
 * acronym and suffix rules.
 */
package pl.edu.pw.ii.passim.homepages

import org.junit.Assert._
import org.junit.Test
import pl.edu.pw.ii.passim.homepages.communication.{FreqBagOf, TfidfConverter}
import pl.edu.pw.ii.passim.homepages.filter._
import pl.edu.pw.ii.passim.homepages.helpers.{HtmlTagRetriever, SequenceDetector}
import pl.edu.pw.ii.passim.homepages.languageprocessing.EnglishSimpleStemmer

class TextToolsTest {
  @Test def wordFilterChainAcceptsOnlyWhenEveryFilterDoes(): Unit = {
    // Each filter wraps the next; PassingByFilter ends the chain, and 3 is the frequency
    // threshold.
    val chain = new StopWordsFilter(new FreqWordsFilter(new SuspiciousWordsFilter(new PassingByFilter), 3))
    assertTrue(chain.filter(("data", 3)))
    // A count of 2 falls below the threshold; the later words fail on the word itself despite a
    // count of 9.
    assertFalse(chain.filter(("data", 2)))
    assertFalse(chain.filter(("web", 9)))
    assertFalse(chain.filter(("the", 9)))
    assertFalse(chain.filter(("mail&amp", 9)))
  }

  @Test def tfidfWeighsTermFrequencyByInverseDocumentFrequency(): Unit = {
    val converter = new TfidfConverter
    val vectors = converter.transofrmToTfidf(List(FreqBagOf(Map("a" -> 2, "b" -> 2)), FreqBagOf(Map("a" -> 1))))
    // The values fit count over the document's total count times documents over documents holding
    // the term: a is 2/4 times 2/2 = 0.5, b is 2/4 times 2/1 = 1.0.
    assertEquals(List(Map("a" -> 0.5, "b" -> 1.0), Map("a" -> 1.0)), vectors)
    // Dropping the term no document held leaves b as 1/1 times 2 = 2.0.
    assertEquals(Map("b" -> 2.0), converter.computeTfidfVector(FreqBagOf(Map("b" -> 1, "unknown" -> 5))))
  }

  @Test def sequenceDetectorAllowsTheGap(): Unit = {
    val detector = new SequenceDetector[Int]
    // With a gap of 1, List(1, 2, 2) matches twice: 1 then the first 2, and 1 then the second 2
    // after skipping one.
    assertEquals(List(List(1, 2), List(1, 2)), detector.contentContain(List(1, 2, 2), List(1, 2), 1))
    assertEquals(List(List(1, 2)), detector.contentContain(List(1, 3, 2), List(1, 2), 1))
    // Two elements between 1 and 2 exceed the gap, so there is no match.
    assertEquals(Nil, detector.contentContain(List(1, 3, 3, 2), List(1, 2), 1))
  }

  @Test def htmlTagRetrieverCutsScriptsListsAndReadsTitle(): Unit = {
    val tags = new HtmlTagRetriever
    assertEquals("Jan Home", tags.getTitle("<html><head><title>Jan Home</title></head></html>"))
    assertEquals("", tags.getTitle("<p>no title</p>"))
    assertEquals("a c", tags.removeScripts("a <script>x</script>c"))
    // An unclosed script tag removes everything to the end.
    assertEquals("a ", tags.removeScripts("a <script>x"))
    // Nested lists are removed whole, leaving no stray closing tag.
    assertEquals("ab", tags.removeLists("a<ul><ul></ul></ul>b"))
  }

  @Test def stemmerRecognisesNumbersAndAcronyms(): Unit = {
    val stemmer = new EnglishSimpleStemmer
    assertTrue(stemmer.isNumber("12.5"))
    assertFalse(stemmer.isNumber("12a"))
    assertTrue(stemmer.isAcronym("U.S.A"))
    // A trailing dot rejects the acronym.
    assertFalse(stemmer.isAcronym("U.S.A."))
    assertEquals(List("study", "class", "thesis", "publish", "agree", "teach", "thing", "USAS", "dog", "student"),
      List("studies", "classes", "thesis", "published", "agreed", "teaching", "thing", "USAS", "dogs", "student's").map(stemmer.stem))
  }
}
