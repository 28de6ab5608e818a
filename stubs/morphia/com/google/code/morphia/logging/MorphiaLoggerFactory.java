/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia.logging;

/** Hands out loggers from the registered factory. */
public final class MorphiaLoggerFactory {
    private static LogrFactory factory;

    private MorphiaLoggerFactory() {
    }

    public static synchronized void registerLogger(final Class<? extends LogrFactory> factoryClass) {
        try {
            factory = factoryClass.newInstance();
        } catch (final Exception e) {
            throw new IllegalArgumentException("cannot create " + factoryClass, e);
        }
    }

    public static synchronized Logr get(final Class<?> clazz) {
        return factory.get(clazz);
    }
}
