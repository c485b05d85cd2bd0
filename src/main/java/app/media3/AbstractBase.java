/*
 * Declares an empty abstract class that holds no state and no behaviour.
 */
package app.media3;

public abstract class AbstractBase {}
