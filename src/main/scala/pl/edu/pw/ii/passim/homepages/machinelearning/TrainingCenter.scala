/*
 * Trains a classifier on labelled pages. Every page from the homepage source goes to the trainer
 * under HomClass, and every page from the other source goes under NoHomClass. It then prints each
 * source's counters and calls trainer.train once all data is in. The auxiliary constructor reads
 * pages 0 to 499 from two disk folders.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication.WebPage
import pl.edu.pw.ii.passim.homepages.controller.dsl.{TaskMethod, TaskInOut, TaskIn, TaskIterator}

class TrainingCenter(trainer: Trainer, deliverHomepageData: TaskIterator[WebPage],
                     deliverOtherData: TaskIterator[WebPage]) {

  // Training data read from disk
  def this(trainer: Trainer) = this(trainer,
    new DiskBagDeliver("data/dblp/", ".html", (0, 499)), new DiskBagDeliver("data/noHom/", ".html", (0, 499)))

  import TaskMethod._

  def train() = {

    println("dziala")

    // Homepages
    deliverHomepageData forEach new DeliverHomDataTask(trainer, HomClass)

    // Non homepages
    deliverOtherData forEach new DeliverHomDataTask(trainer, NoHomClass)

    // Both sources must be DiskBagDeliver instances here, because their counters are read through
    // a cast.
    println("[TrainingCenter] HOM deliver notFound bad good " + deliverHomepageData.asInstanceOf[DiskBagDeliver].notFound + " "
      + deliverHomepageData.asInstanceOf[DiskBagDeliver].badsNo + " " + deliverHomepageData.asInstanceOf[DiskBagDeliver].good)
    println("[TrainingCenter] NOhom deliver notFound bad good " + deliverOtherData.asInstanceOf[DiskBagDeliver].notFound + " "
      + deliverOtherData.asInstanceOf[DiskBagDeliver].badsNo + " " + deliverOtherData.asInstanceOf[DiskBagDeliver].good)

    // Runs only after both sources are fully delivered, so the model sees every labelled page.
    trainer.train
    trainer
  }

  /**
   * Adds each page it receives to the trainer under the one fixed class label.
   */
  class DeliverHomDataTask(trainer: Trainer, className: ClassType) extends TaskIn[WebPage] {
    def block(page: WebPage) = trainer.addData(page, className)
  }

  /**
   * Collects page terms into its own BayesBinaryDataCollector; block returns that same collector
   * each time.
   */
  class TrainerTask extends TaskInOut[WebPage, BayesBinaryDataCollector] {
    val trainer = new BayesBinaryDataCollector

    def getResult = trainer

    def block(in: WebPage) = {
      trainer.addBag(in.terms)
      trainer
    }
  }

}
