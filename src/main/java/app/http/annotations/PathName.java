/*
 * Runtime-retained annotation whose only element is a non-ASCII flag, false by default.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface PathName {

    boolean allowUnsafeNonAsciiValues() default false;
}
