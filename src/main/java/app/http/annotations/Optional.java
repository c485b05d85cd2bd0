/*
 * Runtime-retained marker annotation that carries no elements and is visible at run time through
 * reflection.
 */
package app.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Optional {


}
