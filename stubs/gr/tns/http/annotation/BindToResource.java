/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import gr.tns.http.HTTPMethod;

/**
 * Binds a method to a resource path, relative to its type's {@link PathPrefix}, and to the HTTP
 * methods it answers. A "(name)" in the path takes the {@link RestName} parameter of that name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindToResource {
	String path();

	HTTPMethod[] methods() default { HTTPMethod.GET };
}
