package pl.edu.pw.ii.passim.homepages.httpClient

/**
 * The search engine refused the query for too many queries from this network.
 */
class TooHighTrafficException extends Exception("too high traffic")
