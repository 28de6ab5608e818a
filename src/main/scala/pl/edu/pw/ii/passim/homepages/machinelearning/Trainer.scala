/*
 * Common interface for trainers: collect labelled pages, fit a model, then save it.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.communication._

trait Trainer {
	def train()
	def train(dataset: List[(WebPage, ClassType)])
	def addData(webPage: WebPage, className: ClassType)
	def saveModel(filename: String)
	def saveModel()
}
