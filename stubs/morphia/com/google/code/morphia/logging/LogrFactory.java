/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia.logging;

/** Gives the logger for a class. */
public interface LogrFactory {
    Logr get(Class<?> clazz);
}
