package com.google.code.morphia.logging.slf4j;

import com.google.code.morphia.logging.Logr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link Logr} writing through an SLF4J logger named after the class.
 */
public class SLF4JLogr implements Logr {
  private final Logger logger;

  public SLF4JLogr(final Class<?> clazz) {
    this.logger = LoggerFactory.getLogger(clazz);
  }

  public void debug(final String msg) {
    logger.debug(msg);
  }

  public void info(final String msg) {
    logger.info(msg);
  }
}
