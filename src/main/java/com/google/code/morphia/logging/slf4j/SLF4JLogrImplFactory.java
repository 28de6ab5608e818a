package com.google.code.morphia.logging.slf4j;

import com.google.code.morphia.logging.Logr;
import com.google.code.morphia.logging.LogrFactory;

/**
 * Provide an {@link Logr} instace that will output the message to com.google.code.morphia.Morphia using SLF4j
 */
public class SLF4JLogrImplFactory implements LogrFactory {
  /**
   * Builds a new SLF4JLogr on every call; instances are not cached or shared.
   */
  public Logr get(final Class<?> clazz) {
    return new SLF4JLogr(clazz);
  }
}
