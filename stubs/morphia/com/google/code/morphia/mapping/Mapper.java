/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia.mapping;

import com.google.code.morphia.AbstractEntityInterceptor;
import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Id;
import com.google.code.morphia.annotations.PostLoad;
import com.google.code.morphia.annotations.Transient;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps entities to documents and back by reflection over their fields, those of the superclasses
 * included: the @Id field is _id, @Transient fields are left out, collections become lists and
 * maps become subdocuments.
 */
public class Mapper {
    private final List<AbstractEntityInterceptor> interceptors = new ArrayList<AbstractEntityInterceptor>();

    public void addInterceptor(final AbstractEntityInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public String getCollectionName(final Class<?> clazz) {
        final Entity entity = clazz.getAnnotation(Entity.class);
        return entity == null || entity.value().isEmpty() ? clazz.getSimpleName() : entity.value();
    }

    /** The document of an entity, after every interceptor's prePersist has seen it. */
    public DBObject toDBObject(final Object entity) {
        // Unlike Morphia, which by default also stores a className field unless @Entity sets
        // noClassnameStored, this stub never writes the class name and ignores that attribute.
        final BasicDBObject dbObj = new BasicDBObject();
        for (final Field field : persistentFields(entity.getClass())) {
            final Object value = get(field, entity);
            if (value != null) {
                dbObj.put(fieldName(field), toDB(value));
            }
        }
        for (final AbstractEntityInterceptor interceptor : interceptors) {
            interceptor.prePersist(entity, dbObj, this);
        }
        return dbObj;
    }

    /** A new entity of the class filled from the document; its @PostLoad methods are called. */
    public <T> T fromDBObject(final Class<T> clazz, final DBObject dbObj) {
        try {
            final Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            final T entity = constructor.newInstance();
            for (final Field field : persistentFields(clazz)) {
                final Object value = dbObj.get(fieldName(field));
                if (value != null) {
                    field.set(entity, fromDB(value, field.getGenericType()));
                }
            }
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                for (final Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(PostLoad.class)) {
                        method.setAccessible(true);
                        method.invoke(entity);
                    }
                }
            }
            return entity;
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("cannot map " + clazz, e);
        }
    }

    private static List<Field> persistentFields(final Class<?> clazz) {
        final List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Field field : c.getDeclaredFields()) {
                final int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !field.isSynthetic() && !field.isAnnotationPresent(Transient.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String fieldName(final Field field) {
        return field.isAnnotationPresent(Id.class) ? "_id" : field.getName();
    }

    private static Object get(final Field field, final Object entity) {
        try {
            return field.get(entity);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object toDB(final Object value) {
        if (value instanceof Collection) {
            final BasicDBList list = new BasicDBList();
            for (final Object item : (Collection<?>) value) {
                list.add(toDB(item));
            }
            return list;
        }
        if (value instanceof Map) {
            final BasicDBObject obj = new BasicDBObject();
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                obj.put(String.valueOf(entry.getKey()), toDB(entry.getValue()));
            }
            return obj;
        }
        // Any other value, including a nested object of an entity's own class, goes to the driver
        // unchanged; Morphia instead maps such embedded objects into subdocuments.
        return value;
    }

    private static Object fromDB(final Object value, final Type type) {
        final Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        final Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (Collection.class.isAssignableFrom(raw)) {
            final Collection<Object> result = Set.class.isAssignableFrom(raw) ? new HashSet<Object>() : new ArrayList<Object>();
            for (final Object item : (Collection<?>) value) {
                result.add(args.length == 1 ? fromDB(item, args[0]) : item);
            }
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            final Map<String, Object> result = new HashMap<String, Object>();
            final DBObject obj = (DBObject) value;
            for (final String key : obj.keySet()) {
                result.put(key, args.length == 2 ? fromDB(obj.get(key), args[1]) : obj.get(key));
            }
            return result;
        }
        return value;
    }
}
