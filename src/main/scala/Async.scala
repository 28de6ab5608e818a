/*
 * Runs demos of scalaz Promise composition. main calls only runNormal, which chains
 * GoogleLinksTask, ClassifyLinkTask, IdentifyTask and ExtractHomepagesTask for one fixed name and
 * blocks for the result. run2, run3 and runExample try the same chaining on small tasks, on a
 * batch of busy loops and on a recursive Fibonacci.
 */
import pl.edu.pw.ii.passim.homepages.httpClient.GoogleLinksTask
import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.ExtractHomepagesTask
import pl.edu.pw.ii.passim.homepages.workflow._
import pl.edu.pw.ii.passim.homepages.machinelearning.IdentifyTask

import scalaz.concurrent._
import Promise._
import pl.edu.pw.ii.passim.homepages.communication.ResearcherData
import scalaz.Traverse
import scalaz.Scalaz._
import FlowMethod._

object Async {
  def main(args: Array[String]) = {
    runNormal()
  }

  /**
   * Only maps each promise, so nothing blocks here, and the output keeps the input order.
   */
  def getPromisesForAllResults[F, G](promises: List[Promise[F]], fn: (F) => G): List[Promise[G]] = {
    promises.map(p => p.map(fn))
  }

  // Blocks until every promise has completed and returns the mapped results.
  def applyToAllResults[F, G](promises: List[Promise[F]], fn: (F) => G): List[G] = {
    val promisesForAllResults: List[Promise[G]] = getPromisesForAllResults(promises, fn)

    val mappedPromise: Promise[List[G]] =
      // Strategy.Naive evaluates in the calling thread, so each p.get runs in list order on this
      // thread.
      promisesForAllResults.traverse(p => promise(p.get)(Strategy.Naive))
    mappedPromise.get
  }

  def runNormal() = {
    val person: String = "vladimir vapnik"
    val tLinks = new GoogleLinksTask
    val tClassify = new ClassifyLinkTask(person)

    val ident = new IdentifyTask(person)
    val ret = new ExtractHomepagesTask(person)
    val promise: Promise[List[ResearcherData]] =
      ((tLinks.start2(person)    fork    new ClassifyLinkTask(person)    andThen    ident)    andThen    ret)

    println("waiting for results")
    val a = promise.get
    println("got " + a)
  }

  def run3(): Unit = {
    var ps: List[Promise[String]] = Nil
    for (index <- 1 to 10) {
      val promise1: Promise[String] = promise {
        // busy loop that prints a marker every 100000 steps
        (1 to 1000000).foreach { j =>
          // Prints ten markers per index, at j = 100000, 200000 and so on up to 1000000.
          if (j % 100000 == 0)
            print("|" + index + "|")
        }

        println("thread after sleep for " + index + " " + Thread.currentThread().getName)
        "|"
      }(Strategy.Naive)

      // Prepending leaves ps in reverse creation order, with index 10 first.
      ps = promise1 :: ps

    }
    println(ps)

    applyToAllResults(ps, (s: String) => s + "")
  }

  def run2() = {
    val t1 = new T1("start")
    val t2 = new T2
    val t3 = new T3

    val tp = new PromisableT1
    val promise = t1.start2(()) andThen t2 andThen t2 andThen t3 forkComposed(tp)
    println("main thread " + Thread.currentThread())

    println("waiting for results")
    // get blocks until the whole chain has finished.
    val a = promise.get
    println("got " + a)
  }

  def runExample(): Unit = {
    def fib(n: Int): Promise[Int] =
      // Base cases return n itself, so fib(20) resolves to 6765.
      if (n < 2) promise(n)(Strategy.Naive)
      else fib(n -1) flatMap {bb =>
        fib(n-2) map {cc => bb+cc}}

    val num = fib(20)
    num.get
  }

  case class ResultC()
  case class ResultB()
  case class ResultA(resultb: ResultB, resulta: ResultC)
}
