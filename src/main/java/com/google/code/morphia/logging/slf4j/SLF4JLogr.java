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

  public boolean isDebugEnabled() {
    return logger.isDebugEnabled();
  }

  public void debug(final String msg) {
    logger.debug(msg);
  }

  public void info(final String msg) {
    logger.info(msg);
  }

  public void warning(final String msg) {
    logger.warn(msg);
  }

  public void error(final String msg, final Throwable t) {
    logger.error(msg, t);
  }
}
