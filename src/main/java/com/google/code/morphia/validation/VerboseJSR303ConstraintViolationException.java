/*
 * Builds a constraint-violation exception whose message lists every violation as its property path
 * and message, so the failure can be read without walking the set.
 */
package com.google.code.morphia.validation;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

/**
 * A ConstraintViolationException whose message names each violated property and its message.
 */
public class VerboseJSR303ConstraintViolationException extends ConstraintViolationException {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public VerboseJSR303ConstraintViolationException(final Set violations) {
        super(describe(violations), violations);
    }

    private static String describe(final Set<ConstraintViolation<?>> violations) {
        final StringBuilder sb = new StringBuilder("Validation failed:");
        for (final ConstraintViolation<?> violation : violations) {
            // One violation on path name with message may not be null gives "Validation failed:
            // name: may not be null;", and an empty set leaves only the prefix.
            sb.append(' ').append(violation.getPropertyPath()).append(": ").append(violation.getMessage()).append(';');
        }
        return sb.toString();
    }
}
