/*
 * Runtime-retained annotation with a required method, a path defaulting to empty and hasBody
 * defaulting to false.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
	String method();
	String path() default "";
	boolean hasBody() default false;
}
