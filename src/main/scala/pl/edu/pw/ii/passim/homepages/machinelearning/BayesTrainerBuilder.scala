/*
 * Fluent builder that picks a feature-selection strategy and a Bayes trainer kind; each setter
 * replaces one choice and returns this so calls chain. buildNewTrainer then pairs a new trainer of
 * the chosen kind with the strategy object held at that moment, so trainers built before a later
 * setter call keep the earlier strategy.
 */
package pl.edu.pw.ii.passim.homepages.machinelearning

import pl.edu.pw.ii.passim.homepages.machinelearning.classifier.BayesClassifier

class BayesTrainerBuilder() {
  /**
   * Default used when no strategy setter is called: separate per-class selection feeding a joiner.
   */
  private var strategy: FeatureSelectStrategy = new BayesFeatureSelector(new BayesFeatureJoiner(4), new SeparateSelecterForBayes(10000,10000, 2,2))
  private var trainer1: BayesClassDataCollector = _
  private var trainer2: BayesClassDataCollector = _
  private var validationClassifier: BayesClassifier = _
  private var trainerId = 0

  def setSummedStrategy(featuresNo: Int, factor: Double, minFreq: Int): BayesTrainerBuilder = {
    strategy = new BayesFeatureSelector(new BayesFeatureJoiner(factor), new SummedSelecterForBayes(featuresNo, minFreq))
    this
  }

  def setSeparateStrategy(maxTotal: Int, maxFeatHom: Int, maxFeatOther: Int, factor: Double, minFreqHom: Int, minFreqOther: Int): BayesTrainerBuilder = {
    strategy = new BayesFeatureSelector(new BayesFeatureJoiner(factor),
        new SeparateSelecterForBayes(maxFeatHom, maxFeatOther, minFreqHom, minFreqOther), maxTotal)
    this
  }

  def setAllSelector(): BayesTrainerBuilder = {
    strategy = new AllSelector
    this
  }

  /**
   * trainerId selects the trainer class in buildNewTrainer and starts at 0, so binary is the
   * default.
   */
  def setBinaryTrainer: BayesTrainerBuilder = { trainerId = 0; this }

  def setTfTrainer: BayesTrainerBuilder = { trainerId = 1; this }

  def setTfidifTrainer: BayesTrainerBuilder = { trainerId = 2; this }

  def buildNewTrainer(): FeatureChoosingTrainer = {
    // 2 gives the tf-idf trainer and 1 the plain BayesTrainer; any other id, 0 included, falls
    // back to the binary trainer.
    trainerId match {
      case 2 => new FeatureChoosingTrainer(new BayesTfidfTrainer, strategy)
      case 1 => new FeatureChoosingTrainer(new BayesTrainer, strategy)
      case 0 | _ => new FeatureChoosingTrainer(new BayesBinaryTrainer, strategy)
    }
  }
}
