/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Hands out loggers from the registered factory, or java.util.logging ones when none is. */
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
        if (factory != null) {
            return factory.get(clazz);
        }
        final Logger logger = Logger.getLogger(clazz.getName());
        return new Logr() {
            public boolean isDebugEnabled() {
                return logger.isLoggable(Level.FINE);
            }

            public void debug(final String msg) {
                logger.fine(msg);
            }

            public void info(final String msg) {
                logger.info(msg);
            }

            public void warning(final String msg) {
                logger.warning(msg);
            }

            public void error(final String msg, final Throwable t) {
                logger.log(Level.SEVERE, msg, t);
            }
        };
    }
}
