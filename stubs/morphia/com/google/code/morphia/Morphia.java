/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia;

import com.google.code.morphia.mapping.Mapper;
import com.mongodb.Mongo;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the mapper and the mapped classes, and opens datastores over them. */
public class Morphia {
    private final Mapper mapper = new Mapper();
    private final Set<Class<?>> mappedClasses = new LinkedHashSet<Class<?>>();

    public Mapper getMapper() {
        return mapper;
    }

    public Morphia map(final Class<?> entityClass) {
        mappedClasses.add(entityClass);
        return this;
    }

    public Datastore createDatastore(final Mongo mongo, final String dbName) {
        return new Datastore(mongo.getDB(dbName), mapper, mappedClasses);
    }
}
