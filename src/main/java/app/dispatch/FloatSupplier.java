/*
 * A single-method interface whose invoke returns a float on each call.
 */
package app.dispatch;

public interface FloatSupplier {
   float invoke();
}
