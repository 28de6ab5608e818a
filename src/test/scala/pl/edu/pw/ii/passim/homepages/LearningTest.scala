/*
 * Trains Bayes, liblinear and tf-idf classifiers on four homepage-like texts and four other texts,
 * then checks how new pages are scored. Training data reaches the trainers either as WebPages or
 * through DiskBagDeliver over temporary folders. Models, fax samples and sequences are written
 * under the relative folder data, which removeData deletes after every test. Further tests cover
 * retraining on the same data, the shipped SVM model, fax sequence learning and contact-data
 * retrievers.
 */
package pl.edu.pw.ii.passim.homepages

import java.io.File
import java.nio.file.Files

import de.bwaldvogel.liblinear.Linear
import org.apache.commons.io.FileUtils
import org.junit.Assert._
import org.junit.{After, Test}
import pl.edu.pw.ii.passim.homepages.StandIns._
import pl.edu.pw.ii.passim.homepages.communication.{ResearcherData, TfidfConverter, WebPage}
import pl.edu.pw.ii.passim.homepages.ir._
import pl.edu.pw.ii.passim.homepages.machinelearning._
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier._

class LearningTest {
  /**
   * Positive-class texts, used as files through delivers or directly as WebPages; research and
   * publications appear here but never in the other texts.
   */
  private val homepages = List("Anna Nowak Home Page professor research teaching publications",
    "Jan Kowalski home page research publications students office",
    "Piotr Zielinski home page professor publications office hours",
    "Eva Smith homepage research teaching students publications")
  /**
   * Negative-class texts, built from shopping, news and weather words such as price, buy and
   * today.
   */
  private val others = List("shop cart price buy delivery", "news sport weather price today",
    "buy cheap flights price deals", "weather today news forecast rain")
  /**
   * The one-argument WebPage leaves the url empty; these two pages are never trained on and only
   * test scoring.
   */
  private val newHomepage = WebPage("<html><head><title>Ola Lis Home Page</title></head><body>research publications professor</body></html>")
  private val newOther = WebPage("<html><body>buy price shop news</body></html>")

  /**
   * Writes text i as i.html, wrapped in html and body tags, into a new temporary directory, and
   * returns that path with a trailing slash.
   */
  private def folder(pages: List[String]) = {
    val dir = Files.createTempDirectory("pages").toFile
    for ((text, i) <- pages.zipWithIndex) write(dir + "/" + i + ".html", "<html><body>" + text + "</body></html>")
    dir + "/"
  }
  /**
   * A def, so each call writes fresh folders and builds a new pair of delivers.
   */
  private def delivers = (new DiskBagDeliver(folder(homepages), ".html", (0, 3)), new DiskBagDeliver(folder(others), ".html", (0, 3)))

  /**
   * Tests write models and samples under data in the working directory, so deleting it after each
   * test keeps one test's files away from the next.
   */
  @After def removeData(): Unit = FileUtils.deleteDirectory(new File("data"))

  @Test def bayesTrainerModelIsSavedLoadedAndEvaluated(): Unit = {
    val (hom, other) = delivers
    val trainer = new TrainingCenter(new BayesTrainerBuilder().setAllSelector().setBinaryTrainer.buildNewTrainer(), hom, other).train()
    // The model path lies inside data, so the folder is created before saving.
    new File("data").mkdir()
    trainer.saveModel("data/test-bayes-binary")
    val classifier = new BayesBinaryClassifier(new BinaryDataBayesModel("data/test-bayes-binary"))
    // A score above 1.0 means homepage and one below means other.
    assertTrue(classifier.classify(newHomepage) > 1.0)
    assertTrue(classifier.classify(newOther) < 1.0)
    // Evaluation gets its own fresh delivers and folders instead of reusing the training pair.
    val (hom2, other2) = delivers
    val center = new ClassifyCenter(classifier, hom2, other2)
    center.classify()
    // the weakest homepage scores exactly the edge, 1.0, which both classes hold
    assertEquals((3, 1, 0, 4, 0), (center.homCl.ok, center.homCl.notClassified, center.homCl.notOk, center.noHomCl.ok, center.noHomCl.notOk))
  }

  @Test def liblinearTrainerModelIsSavedAndLoaded(): Unit = {
    val (hom, other) = delivers
    val trainer = new TrainingCenter(new LiblinearTrainer, hom, other).train()
    new File("data").mkdir()
    trainer.saveModel("data/test-svm")
    val classifier = new LiblinearClassifier(new LiblinearModel("data/test-svm"))
    // Unlike the Bayes test, the homepage score may equal 1.0 here.
    assertTrue(classifier.classify(newHomepage) >= 1.0)
    assertTrue(classifier.classify(newOther) < 1.0)
  }

  @Test def trainingAgainOnTheSameDataGivesTheSameModel(): Unit = {
    val dataset = homepages.map(t => (WebPage(t), HomClass)) ++ others.map(t => (WebPage(t), NoHomClass))
    val tf = new BayesTrainer
    tf.train(dataset)
    val tfFirst = (tf.modelWeights, tf.edge)
    // With no argument, train runs again on the data of the previous call, so equal weights and
    // edge show the result does not change between runs.
    tf.train()
    assertEquals(tfFirst, (tf.modelWeights, tf.edge))
    val binary = new BayesBinaryTrainer
    binary.train(dataset)
    val binaryFirst = (binary.modelWeights, binary.edge)
    binary.train()
    assertEquals(binaryFirst, (binary.modelWeights, binary.edge))
    val liblinear = new LiblinearFeatureChoosingTrainer
    // Resetting liblinear's random source before each run makes both runs start from the same
    // random state, so their feature weights can match.
    Linear.resetRandom()
    liblinear.train(dataset)
    val liblinearFirst = liblinear.getModel._1.getFeatureWeights.toList
    Linear.resetRandom()
    liblinear.train()
    assertEquals(liblinearFirst, liblinear.getModel._1.getFeatureWeights.toList)
  }

  @Test def svmFactoryClassifierAddsTheWeightsOfTheShippedModel(): Unit = {
    val classifier = SvmFactory.getClassifier()
    // The expected scores are sums of weights from the shipped model: 1.5 + 1.25 + 1.0 = 3.75 for
    // the homepage and -1.0 - 1.0 - 1.5 = -3.5 for the other page.
    assertEquals(1.5 + 1.25 + 1.0, classifier.classify(newHomepage), 1e-9)
    assertEquals(-1.0 - 1.0 - 1.5, classifier.classify(newOther), 1e-9)
    // The words of this page add nothing, so the score must be exactly 0.0, with zero tolerance.
    assertEquals(0.0, classifier.classify(WebPage("<html><body>weather forecast today</body></html>")), 0.0)
  }

  @Test def tfidfTrainerSeparatesTheClasses(): Unit = {
    val trainer = new BayesTrainerBuilder().setSummedStrategy(100, 1.0, 1).setTfidifTrainer.buildNewTrainer()
    trainer.train(homepages.map(t => (WebPage(t), HomClass)) ++ others.map(t => (WebPage(t), NoHomClass)))
    new File("data").mkdir()
    trainer.saveModel()
    val classifier = new BayesTfidfClassifier(Map(), 0, new TfidfConverter)
    // Only the order of the two scores is checked, not any edge.
    assertTrue(classifier.classify(newHomepage) > classifier.classify(newOther))
  }

  @Test def faxSequencesAreTrainedAndFindTheFax(): Unit = {
    // For i from 0 to 3 this writes 37660.txt, 37662.txt, 37664.txt and 37666.txt, each with a
    // phone line and a fax number inside [fax] markers.
    for ((who, i) <- List("jan", "anna", "ola", "piotr").zipWithIndex)
      write("data/arnetminer_data/" + (37660 + 2 * i) + ".txt",
        who + "\nphone: +48 22 555 01 1" + i + "\nfax: [fax]+48 22 555 01 9" + i + "[/fax]\nroom 7")
    val sequences = new FaxGspTrainer().train()
    // The printed sequences serve as the failure message if the expected pair with weight 1.0 is
    // missing.
    assertTrue(sequences.toString, sequences.contains((List("fax", "goodcandixxxdate"), 1.0)))
    val retriever = new SequenceFaxRetriever(sequences)
    // Only the number after Fax: is returned, not the Tel. number; a page without a fax gives the
    // empty string.
    assertEquals("+1 555 0199", retriever.retrieveData("<p>Tel. +1 555 0100</p><p>Fax: +1 555 0199</p>"))
    assertEquals("", retriever.retrieveData("<p>Tel. +1 555 0100</p>"))
    // The file is saved to data/faxSeqs.xml and loaded back, and the loaded list must hold exactly
    // the trained pair.
    SequenceManager.saveFaxWeightSequences(sequences)
    assertTrue(FileUtils.readFileToString(new File("data/faxSeqs.xml")).contains("<item>goodcandixxxdate</item>"))
    assertEquals(List((List("fax", "goodcandixxxdate"), 1.0)), SequenceManager.loadFaxWeightSequences)
  }

  @Test def retrieversReadContactDataOutOfAPage(): Unit = {
    // One page holds a heading, an image tag, an e-mail, a phone and a fax, and its url should
    // come back as the homepage address.
    val page = WebPage("http://a.example.edu/", "<h2>Photo</h2><img src=\"me.jpg\"> e-mail: me@a.example.edu phone: (22) 555-01 fax: +48 22 555 01 99")
    val info = new InfoRetriever(new SequenceFaxRetriever, new SequenceEmailRetriever, new SequencePhoneRetriever,
      new SequenceImageRetriever).retriveInfo(page, new ResearcherData)
    assertEquals(List("+48 22 555 01 99"), info.getFaxes)
    assertEquals(List("me@a.example.edu"), info.getEmails)
    assertEquals(List("<img src=\"me.jpg\">"), info.getImages)
    assertEquals(List("http://a.example.edu/"), info.getHomepageUrls)
    val simple = new InfoRetriever(new SimpleFaxRetriever, new SimpleEmailRetriever, new SimplePhoneRetriever,
      new SimpleImageRetriever).retriveInfo(WebPage("x", "fax123 Me@A.org phone: (22) 1-2 <img src=a>"), new ResearcherData)
    assertEquals((Nil, Nil, List("(22) 1-2"), List("<img src=a>")), (simple.getFaxes, simple.getEmails, simple.getPhones, simple.getImages))
    // With the fax: prefix, the simple fax retriever returns the number that follows it.
    assertEquals("+48 22 1", new SimpleFaxRetriever().retrieveData("fax: +48 22 1"))
  }
}
