/*
 * Tests WorkerPool from the harvester library. One test checks that a limited-rate queue spaces
 * its tasks by the registered interval, that stop leaves no new threads behind and that a
 * restarted pool works again. The other test runs a workflow, with a branch nested inside it, of
 * file and memory fetch tasks on the pool. Some of these fetches fail by connection refusal or a
 * malformed address, and the workflow must still report completion once.
 */
package pl.edu.pw.ii.passim.homepages

import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.{CountDownLatch, TimeUnit}

import com.ning.http.client.AsyncHttpClient
import org.apache.commons.io.FileUtils
import org.junit.Assert._
import org.junit.Test
import pl.edu.pw.ii.passim.harvester.common.pool.{BaseTask, WorkerPool}
import pl.edu.pw.ii.passim.harvester.common.pool.workflow.{MemoryFetchTask, TaskContext, WorkflowFactory, WorkflowTask}

class PoolTest {
  /**
   * A snapshot of all live threads; the difference between the sets before and after stop shows
   * whether any pool thread is left.
   */
  private def threads = Thread.getAllStackTraces.keySet.toArray.toSet

  @Test def limitedRateQueueReleasesOneTaskPerInterval(): Unit = {
    val before = threads
    val pool = new WorkerPool(2, 1)
    pool.start()
    val done = new CountDownLatch(4)
    val times = new java.util.concurrent.ConcurrentLinkedQueue[Long]
    def task(limited: Boolean) = new BaseTask {
      def run() = { if (limited) times.add(System.currentTimeMillis); done.countDown() }
    }
    // The interval is 400 ms; the check below allows 350 ms between starts for timer imprecision.
    pool.registerLimitedRateQueue("dblp", 400)
    for (i <- 1 to 3) pool.enqueueLimitedRateTask("dblp", task(limited = true))
    // Counts toward the latch but records no start time, so it does not affect the spacing check.
    pool.addTask(task(limited = false))
    assertTrue(done.await(10, TimeUnit.SECONDS))
    val sorted = times.toArray.map(_.asInstanceOf[Long]).sorted
    assertTrue(sorted.toList.toString, sorted.sliding(2).forall(pair => pair(1) - pair(0) >= 350))
    // Registering an already registered queue name must throw.
    try { pool.registerLimitedRateQueue("dblp", 1); fail() } catch { case e: IllegalArgumentException => }
    pool.stop()
    assertEquals(Set(), threads -- before)
    // a restarted pool releases limited-rate tasks again
    pool.start()
    val again = new CountDownLatch(1)
    pool.enqueueLimitedRateTask("dblp", new BaseTask { def run() = again.countDown() })
    assertTrue(again.await(10, TimeUnit.SECONDS))
    pool.stop()
  }

  @Test def workflowAndBranchFetchPagesToFiles(): Unit = {
    val web = StandIns.web
    val dir = Files.createTempDirectory("fetch").toFile
    val client = new AsyncHttpClient
    val factory = new WorkflowFactory(client)
    val files = List("vapnik", "nowak", "kowalski").map(name => new File(dir, name + ".html"))
    val fetches = files.map(file => factory.fileFetchTask(web + file.getName, file.getPath))
    // failed downloads, refused or of a malformed address, end their task too
    val refused = { val socket = new ServerSocket(0); try "http://127.0.0.1:" + socket.getLocalPort + "/x" finally socket.close() }
    def memoryFetch(url: String) = new MemoryFetchTask(url) { protected def doTask() = () }
    val workflow = factory.workflow().add(factory.fileFetchTask(refused, new File(dir, "refused").getPath), memoryFetch("not a url"),
      fetches.head, factory.branch().add(fetches(1), fetches(2), memoryFetch(refused)), factory.fileFetchTask("not a url", new File(dir, "bad").getPath))
    val done = new CountDownLatch(1)
    // Only the completion of the whole workflow is counted; the parameters are unused here.
    workflow.setContext(new TaskContext {
      def notifyCompleted(task: WorkflowTask) = done.countDown()
      def getParam(key: String) = null
      def setParam(key: String, value: Any) = this
    })
    val pool = new WorkerPool(2, 10)
    pool.start()
    pool.addTask(workflow)
    assertTrue(done.await(20, TimeUnit.SECONDS))
    // The first and third files are checked, the third being fetched inside the branch.
    assertTrue(FileUtils.readFileToString(files(0)).contains("Vladimir Vapnik Home Page"))
    assertTrue(FileUtils.readFileToString(files(2)).contains("Jan Kowalski Home Page"))
    pool.stop()
    client.close()
  }
}
