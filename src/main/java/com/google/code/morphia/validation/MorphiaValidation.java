/*
 * Runs Bean Validation on each entity before Morphia persists it. The constructor builds a
 * ValidatorFactory from the default provider. applyTo attaches this object to the mapper as an
 * interceptor, and validation happens only after that call. prePersist then validates the entity
 * and throws on any violation.
 */
package com.google.code.morphia.validation;

import com.google.code.morphia.AbstractEntityInterceptor;
import com.google.code.morphia.Morphia;
import com.google.code.morphia.mapping.Mapper;
import com.mongodb.DBObject;

import java.util.Set;

import javax.validation.Configuration;
import javax.validation.Validation;
import javax.validation.ValidatorFactory;

public class MorphiaValidation extends AbstractEntityInterceptor {

    private ValidatorFactory validationFactory;
    private Mapper mapper;

    @SuppressWarnings("unchecked") 
	public MorphiaValidation() {
        final Configuration<?> configuration = Validation.byDefaultProvider().configure();        
        validationFactory = configuration.buildValidatorFactory();
    }

    public void applyTo(Morphia m) {
        this.mapper = m.getMapper();
        this.mapper.addInterceptor(this);
    }

    @Override
    public void prePersist(Object ent, DBObject dbObj, Mapper mapr) {
        // A fresh Validator is taken from the shared factory on each call. Any non-empty violation
        // set aborts the save with all violations attached.
        final Set validate = validationFactory.getValidator().validate(ent);        
        if (!validate.isEmpty())
            throw new VerboseJSR303ConstraintViolationException(validate);
    }
}
