/*
 * Plugs the image configuration and the image data filter into the generic trainer.
 */
package pl.edu.pw.ii.passim.homepages.ir

class ImageGspTrainer extends GspTrainer {
	override protected val infoExtractConfiguration = ImageInfoConfiguration
	override protected val trainDataFilterContainer = new ImageDataFilterContent
}
