/*
 * Runtime-retained annotation with one encoding element whose default is binary.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PartMap {
	String encoding() default "binary";
}
