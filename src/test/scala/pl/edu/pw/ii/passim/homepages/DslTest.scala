/*
 * Exercises the task DSL and the workflow combinators: split and splitLimit gathering results
 * through SimpleAccuSplitHandler, start, conc and forEach passing values on, TaskMethod absorbing
 * a failure, and promise chains built with andThen, fork and forkComposed.
 */
package pl.edu.pw.ii.passim.homepages

import org.junit.Assert._
import org.junit.Test
import pl.edu.pw.ii.passim.homepages.controller.dsl._
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
import pl.edu.pw.ii.passim.homepages.workflow._
import pl.edu.pw.ii.passim.homepages.workflow.FlowMethod._

class DslTest {
  /**
   * SayHelloTask passes the words on, and each word becomes a ContainerTask whose result is its
   * length; Nil gives no tasks.
   */
  private def lengths(words: List[String]) =
    (new SayHelloTask start words) toTaskList (word => new ContainerTask(word.length))

  @Test(timeout = 20000) def splitAndSplitLimitGatherEveryResultAndReturnOnNoTasks(): Unit = {
    // Results are appended in the order they arrive, so they are sorted before comparing.
    assertEquals(List(1, 2, 3), (lengths(List("a", "bb", "ccc")) split new SimpleAccuSplitHandler[Int]).getResult.sorted)
    assertEquals(List(1, 2, 3), lengths(List("a", "bb", "ccc")).splitLimit(2, new SimpleAccuSplitHandler[Int]).getResult.sorted)
    assertEquals(Nil, (lengths(Nil) split new SimpleAccuSplitHandler[Int]).getResult)
    assertEquals(Nil, lengths(Nil).splitLimit(2, new SimpleAccuSplitHandler[Int]).getResult)
  }

  @Test def startConcAndForEachPassResultsOn(): Unit = {
    val hello = (new SayHelloTask start List("x")) conc new SayHelloTask
    assertEquals(List("x"), hello.getResult)
    val items = Iterator(1, 2, 3)
    var seen = List[Int]()
    new TaskIterator[Int] { def nextOption() = if (items.hasNext) Some(items.next) else None } forEach new TaskIn[Int] {
      def block(in: Int) = seen :+= in
    }
    assertEquals(List(1, 2, 3), seen)
    // Dividing by zero throws, and TaskMethod must give Unit instead of passing the exception on.
    assertEquals((), TaskMethod((i: Int) => 10 / i)(0))
  }

  @Test(timeout = 30000) def workflowChainsForksAndComposes(): Unit = {
    val composed = new T1("a").start2(()) andThen new T2 andThen new T2 andThen new T3 forkComposed new PromisableT1
    assertEquals((1 to 10).map("a|1|2|2" + _ + "|1|2|2").toList, composed.get)
    val forked = new T1("b").start2(()) andThen new T3 fork new T2
    assertEquals((1 to 10).map("b|1" + _ + "|2").toList, forked.get)
  }
}
