package pl.edu.pw.ii.passim.harvester.common.data;

import com.google.code.morphia.Datastore;

public interface Retrieveable<T> {
	/**
	 * Loads the object that shares an id of the given provider from the given Morphia datastore.
	 */
	T retrieve(final Datastore ds, final String providerCode);
}
