/*
 * Runtime-retained annotation with a required string array and a non-ASCII flag defaulting to
 * false.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface Headers {
    String[] value();

    boolean allowUnsafeNonAsciiValues() default false;
}
