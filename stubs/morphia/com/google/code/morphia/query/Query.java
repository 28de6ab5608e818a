/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia.query;

import com.google.code.morphia.mapping.Mapper;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;

import java.util.Iterator;

/**
 * Query over one collection. A filter is "field exists" (a null or false value asks for
 * documents without the field) or "field in" (a collection of values).
 */
public class Query<T> implements Iterable<T> {
    private final Class<T> clazz;
    private final DBCollection collection;
    private final Mapper mapper;
    private final BasicDBObject conditions = new BasicDBObject();
    private int limit = 0;

    public Query(final Class<T> clazz, final DBCollection collection, final Mapper mapper) {
        this.clazz = clazz;
        this.collection = collection;
        this.mapper = mapper;
    }

    public Query<T> filter(final String condition, final Object value) {
        final String[] parts = condition.trim().split("\\s+");
        final String operator = parts.length > 1 ? parts[1] : "";
        if (operator.equals("exists")) {
            conditions.put(parts[0], new BasicDBObject("$exists", value != null && !Boolean.FALSE.equals(value)));
        } else if (operator.equals("in")) {
            conditions.put(parts[0], new BasicDBObject("$in", value));
        } else {
            throw new IllegalArgumentException("unknown operator in " + condition);
        }
        return this;
    }

    public Query<T> limit(final int value) {
        this.limit = value;
        return this;
    }

    /** The first entity found, or null. */
    public T get() {
        final Iterator<T> it = limit(1).iterator();
        return it.hasNext() ? it.next() : null;
    }

    public Iterator<T> iterator() {
        final DBCursor cursor = collection.find(conditions).limit(limit);
        return new Iterator<T>() {
            public boolean hasNext() {
                return cursor.hasNext();
            }

            public T next() {
                return mapper.fromDBObject(clazz, cursor.next());
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
