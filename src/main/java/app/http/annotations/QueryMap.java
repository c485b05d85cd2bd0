/*
 * Runtime-retained annotation with one encoded flag, false unless set.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface QueryMap {
	boolean encoded() default false;
}
