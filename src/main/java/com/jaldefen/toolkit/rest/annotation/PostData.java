/*
 * Marks a parameter that AutoFillParamsFilter fills from the named field of the JSON request body.
 */
package com.jaldefen.toolkit.rest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PostData {

	public abstract String value();
}
