/*
 * Base for filters that wrap another WordFilter and delegate to it.
 */
package pl.edu.pw.ii.passim.homepages.filter

abstract class DecoratorFilter(decoratedFilter:WordFilter) extends WordFilter
