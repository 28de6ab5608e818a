package pl.edu.pw.ii.passim.homepages

import java.io.{ByteArrayOutputStream, File}
import java.net.{ServerSocket, Socket}

import com.mongodb.Mongo
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import org.apache.commons.io.FileUtils

/**
 * Starts the stand-ins that the tests need, on free ports of this machine.
 */
object StandIns {
  private def freePort = {
    val socket = new ServerSocket(0)
    try socket.getLocalPort finally socket.close()
  }

  /** A file of the project folder, which Surefire hands the tests as basedir; they run in target/test-run. */
  def project(path: String): File = new File(System.getProperty("basedir", "."), path)

  /** Address of the search and web stand-in, started once; the search setting points at it. */
  lazy val web: String = {
    val port = freePort
    val java = System.getProperty("java.home") + "/bin/java"
    val process = new ProcessBuilder(java, project("stubs/web/SearchServer.java").getPath, port.toString,
      project("stubs/web/site").getPath).inheritIO().start()
    sys.addShutdownHook(process.destroy())
    val deadline = System.currentTimeMillis + 60000
    while (!scala.util.Try(new Socket("127.0.0.1", port).close()).isSuccess) {
      assert(System.currentTimeMillis < deadline, "search stand-in did not start")
      Thread.sleep(200)
    }
    System.setProperty("passim.searchUrl", "http://127.0.0.1:" + port + "/search")
    "http://127.0.0.1:" + port + "/"
  }

  /** A new in-memory MongoDB server and a client of it. */
  def mongo(): (MongoServer, Mongo) = {
    val port = freePort
    val server = new MongoServer(new MemoryBackend)
    server.bind("127.0.0.1", port)
    (server, new Mongo("127.0.0.1", port))
  }

  /** What the block prints through Console. */
  def printed(block: => Unit): String = {
    val out = new ByteArrayOutputStream
    Console.withOut(out)(block)
    out.toString("UTF-8")
  }

  /** Writes the text to a file, making its folders. */
  def write(path: String, text: String): File = {
    val file = new File(path)
    FileUtils.writeStringToFile(file, text, "UTF-8")
    file
  }
}
