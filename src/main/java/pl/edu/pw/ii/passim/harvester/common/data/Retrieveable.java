package pl.edu.pw.ii.passim.harvester.common.data;

import com.google.code.morphia.Datastore;

public interface Retrieveable<T> {
	/**
	 * Loads the object with the given id from the given Morphia datastore.
	 */
	T retrieve(final Datastore ds, final String id);
}
