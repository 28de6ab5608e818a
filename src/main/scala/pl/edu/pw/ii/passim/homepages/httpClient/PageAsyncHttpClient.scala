package pl.edu.pw.ii.passim.homepages.httpClient

import java.util.concurrent.{Executors, ThreadFactory}

import com.ning.http.client.{AsyncCompletionHandler, AsyncHttpClient, AsyncHttpClientConfig, Response}
import com.ning.http.client.providers.netty.NettyAsyncHttpProviderConfig
import org.jboss.netty.channel.socket.nio.{NioClientSocketChannelFactory, NioWorkerPool}
import org.jboss.netty.util.HashedWheelTimer
import pl.edu.pw.ii.passim.homepages.communication.WebPage

/**
 * Downloads pages over HTTP, following redirects. Its threads are daemons, so it never keeps the
 * program alive.
 */
class PageAsyncHttpClient {
  private val daemonThreads = new ThreadFactory {
    def newThread(r: Runnable) = {
      val thread = new Thread(r, "PageAsyncHttpClient")
      thread.setDaemon(true)
      thread
    }
  }

  private val daemonPool = Executors.newCachedThreadPool(daemonThreads)

  private val client = new AsyncHttpClient(new AsyncHttpClientConfig.Builder()
    .setFollowRedirects(true)
    .setExecutorService(daemonPool)
    .setAsyncHttpClientProviderConfig(new NettyAsyncHttpProviderConfig().addProperty(
      NettyAsyncHttpProviderConfig.SOCKET_CHANNEL_FACTORY, new NioClientSocketChannelFactory(daemonPool, 1,
        new NioWorkerPool(daemonPool, 2 * Runtime.getRuntime.availableProcessors), new HashedWheelTimer(daemonThreads))))
    .build())

  /**
   * Body of the page; a malformed address throws IllegalArgumentException, a failed download
   * ExecutionException or IOException.
   */
  def syncDownload(url: String): String = client.prepareGet(url).execute().get().getResponseBody

  def syncDownload(url: String, handler: ConnectionHandler): String = client.prepareGet(url).execute(handler).get()

  /**
   * Hands the downloaded page, or the failure, to the handler.
   */
  def asyncDownload(url: String, handler: PageAsyncHandler): Unit =
    client.prepareGet(url).execute(new AsyncCompletionHandler[Unit] {
      def onCompleted(response: Response) = handler.onNextDownloadedPage(WebPage(url, response.getResponseBody))
      override def onThrowable(t: Throwable) = handler.onThrowable(t, url)
    })

  def close(): Unit = client.close()
}
