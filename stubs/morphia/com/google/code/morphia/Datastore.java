/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia;

import com.google.code.morphia.logging.Logr;
import com.google.code.morphia.logging.MorphiaLoggerFactory;
import com.google.code.morphia.mapping.Mapper;
import com.google.code.morphia.query.Query;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.WriteConcern;

import java.util.Set;

/** Reads and writes mapped entities in one database. */
public class Datastore {
    private final Logr log = MorphiaLoggerFactory.get(Datastore.class);
    private final DB db;
    private final Mapper mapper;
    private final Set<Class<?>> mappedClasses;
    private WriteConcern defaultWriteConcern = WriteConcern.ACKNOWLEDGED;

    Datastore(final DB db, final Mapper mapper, final Set<Class<?>> mappedClasses) {
        this.db = db;
        this.mapper = mapper;
        this.mappedClasses = mappedClasses;
    }

    public <T> Query<T> createQuery(final Class<T> clazz) {
        return new Query<T>(clazz, db.getCollection(mapper.getCollectionName(clazz)), mapper);
    }

    /** Makes sure the collection of every mapped class exists. */
    public void ensureCaps() {
        // Unlike Morphia, which creates capped collections only for entities whose @Entity asks
        // for a cap, this stub creates a plain collection for every mapped class that lacks one.
        for (final Class<?> clazz : mappedClasses) {
            final String name = mapper.getCollectionName(clazz);
            if (!db.collectionExists(name)) {
                log.info("creating collection " + name);
                db.createCollection(name, new BasicDBObject());
            }
        }
    }

    public void setDefaultWriteConcern(final WriteConcern writeConcern) {
        this.defaultWriteConcern = writeConcern;
    }

    /** Writes the entity's fields over the stored document with its id. */
    public <T> void merge(final T entity) {
        final DBObject dbObj = mapper.toDBObject(entity);
        final Object id = dbObj.removeField("_id");
        if (id == null) {
            throw new IllegalArgumentException("merge needs an entity with an id");
        }
        log.debug("merging " + id);
        db.getCollection(mapper.getCollectionName(entity.getClass()))
            .update(new BasicDBObject("_id", id), new BasicDBObject("$set", dbObj), false, false, defaultWriteConcern);
    }
}
