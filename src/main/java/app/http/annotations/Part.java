/*
 * Runtime-retained annotation with a value defaulting to empty and an encoding defaulting to
 * binary.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Part {
	String value() default "";
	String encoding() default "binary";
}
