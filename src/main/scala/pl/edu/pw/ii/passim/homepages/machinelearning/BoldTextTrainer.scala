/*
 * Pulls the text that sits inside b, strong, big and h1–h6 elements out of an HTML body and passes
 * it as a frequency bag to a wrapped bag trainer or bag classifier. The trainer and the classifier
 * repeat the same extraction. Marked tags become temporary "<>" and "</>" markers, every other tag
 * becomes a space, and the markers then become bare "<" and ">". A fold keeps only the characters
 * that sit between them.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.{FreqBagOf, WebPage}
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.{BagClassifier, Classifier}

/**
  *
  * @param textTrainer trainer for extracted text from HTML body
  */
class BoldTextTrainer(val textTrainer: BagTrainer) extends Trainer {

  override def train() = {
    textTrainer.train()
  }

  /**
   * Adds every pair first and trains once at the end, so train() sees the whole dataset.
   */
  override def train(dataset: List[(WebPage, ClassType)]): Unit = {
    dataset.foreach(dataItem => addData(dataItem._1, dataItem._2))
    train()
  }

  def addData(webPage: WebPage, className: ClassType): Unit = {
    // Example: "<b>Jan</b> x" becomes "<>Jan</> x" and then "<Jan> x". The fold keeps " Jan " and
    // drops " x" because it lies at depth 0. The tag-stripping patterns need at least one
    // character after "<" or "</", so the empty markers survive them.
    val boldWords = webPage.body
      .replaceAll("(<b>|<h\\d[^>]*>|<strong[^>]*>|<big[^>]*>)", "<>")
      .replaceAll("(</b>|<\\/h\\d[^>]*>|<\\/strong[^>]*>|<\\/big[^>]*>)", "</>")
      .replaceAll("<[^>/]{1}[^>]*>", " ")
      .replaceAll("</[^>]+>", " ")
      .replaceAll("<>", "<")
      .replaceAll("</>", ">")
      .foldLeft(("",0))( (str, c) => {
        // level: 0 - outside <>, above 0 - nesting depth inside <>
        str match {
          case (s1, level) =>
            // Nested marked tags raise the depth, and each bracket adds a space so words from
            // neighbouring tags don't merge.
            if (c=='<' && level>0) (s1+" ", level +1)
            else if (c=='<') (s1+" ", 1)
            else if (c=='>' && level==1) (s1+" ", 0)
            else if (c=='>') (s1+" ", level-1)
            else if (level>0) (s1+c, level)
            else (s1,level)
        }
      })._1
    // Prints the extracted text to standard output on every call.
    println("Bold Next Text: -------------------------------------------------------------------------------------")
    println(boldWords)
    textTrainer.addData(FreqBagOf.toFreqBag(boldWords), className)

  }

  override def saveModel(filename: String) = {
    textTrainer.saveModel(filename)
  }

  override def saveModel(): Unit = {
    textTrainer.saveModel()
  }
}

/**
  *
  * @param classifier classifier for extracted text from HTML body
  */
class BoldTextClassifier(classifier: BagClassifier) extends Classifier {

  /**
   * ownerName is ignored and the result depends only on the page.
   */
  override def classify(webPage: WebPage, ownerName: String): Double = classify(webPage)

  override def classify(webPage: WebPage): Double = {
    val boldWords = webPage.body
      .replaceAll("(<b>|<h\\d[^>]*>|<strong[^>]*>|<big[^>]*>)", "<>")
      .replaceAll("(</b>|<\\/h\\d[^>]*>|<\\/strong[^>]*>|<\\/big[^>]*>)", "</>")
      .replaceAll("<[^>/]{1}[^>]*>", " ")
      .replaceAll("</[^>]+>", " ")
      .replaceAll("<>", "<")
      .replaceAll("</>", ">")
      .foldLeft(("",0))( (str, c) => {
      // level: 0 - outside <>, above 0 - nesting depth inside <>
      str match {
        case (s1, level) =>
          if (c=='<' && level>0) (s1+" ", level +1)
          else if (c=='<') (s1+" ", 1)
          else if (c=='>' && level==1) (s1+" ", 0)
          else if (c=='>') (s1+" ", level-1)
          else if (level>0) (s1+c, level)
          else (s1,level)
      }
    })._1

    classifier.classify(FreqBagOf.toFreqBag(boldWords))
  }
}
