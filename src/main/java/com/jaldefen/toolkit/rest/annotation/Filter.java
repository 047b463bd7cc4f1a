/*
 * Marks a type or parameter; on a parameter, AutoFillParamsFilter fills it from request matrix or
 * query params.
 */
package com.jaldefen.toolkit.rest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Filter {

}
