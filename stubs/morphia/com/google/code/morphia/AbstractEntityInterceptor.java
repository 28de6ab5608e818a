/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia;

import com.google.code.morphia.mapping.Mapper;
import com.mongodb.DBObject;

/** Hook called by the mapper before an entity is written; by default it lets the write go on. */
public abstract class AbstractEntityInterceptor {
    public void prePersist(final Object ent, final DBObject dbObj, final Mapper mapr) {
    }
}
