/*
 * Retrofit method annotation for an HTTP DELETE that carries a request body, which the plain
 * DELETE form does not allow.
 */
package com.solralor.keen.datatypes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

@Target(ElementType.METHOD)
@RestMethod(hasBody = true, value = "DELETE")
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KEENDELETE {
    /**
     * The relative request path, as with Retrofit's other method annotations.
     */
    String value();
}
