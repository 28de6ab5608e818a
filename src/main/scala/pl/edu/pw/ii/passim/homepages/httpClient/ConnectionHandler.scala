package pl.edu.pw.ii.passim.homepages.httpClient

import com.ning.http.client.{AsyncCompletionHandler, Response}

/**
 * Gives the body of the response as text.
 */
class ConnectionHandler extends AsyncCompletionHandler[String] {
  def onCompleted(response: Response): String = response.getResponseBody
}
