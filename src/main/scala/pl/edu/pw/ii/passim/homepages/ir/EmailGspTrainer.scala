package pl.edu.pw.ii.passim.homepages.ir

import scala.Predef._

/**
 * Binds GspTrainer to the email configuration and email filter container.
 */
class EmailGspTrainer extends GspTrainer {
  /**
   * konifguracja parametrow
   */
  protected val infoExtractConfiguration = EmailInfoConfiguration

  /**
   * kontener na dane trenujace
   */
  protected val trainDataFilterContainer = new EmailDataFilterContent
}
