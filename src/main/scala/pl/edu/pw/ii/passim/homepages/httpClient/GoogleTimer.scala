package pl.edu.pw.ii.passim.homepages.httpClient

/**
 * Pause between tries of a search; each step doubles it.
 */
class GoogleTimer {
  private var duration: Long = 1000

  def makeStepForward(): Unit = duration *= 2

  def getDuration(): Long = duration
}
