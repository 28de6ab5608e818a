/* Stand-in for Morphia (com.google.code.morphia), which no registry serves. */
package com.google.code.morphia.logging;

/** Logger that the stand-in writes through. */
public interface Logr {
    void debug(String msg);

    void info(String msg);
}
