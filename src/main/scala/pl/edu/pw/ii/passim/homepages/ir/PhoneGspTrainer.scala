/*
 * Binds the generic trainer to phone data via its filter container and configuration.
 */
package pl.edu.pw.ii.passim.homepages.ir

class PhoneGspTrainer extends GspTrainer {
    protected val trainDataFilterContainer = new PhoneDataFilterContainer()
    protected val infoExtractConfiguration = PhoneInfoConfiguration
}
