/*
 * Supplies the fax-specific page container and configuration to the shared trainer.
 */
package pl.edu.pw.ii.passim.homepages.ir

class FaxGspTrainer() extends GspTrainer {

	protected val trainDataFilterContainer = new FaxDataFilterContainer
	protected val infoExtractConfiguration = FaxInfoConfiguration
}
