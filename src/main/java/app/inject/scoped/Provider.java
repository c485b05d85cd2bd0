/*
 * Untyped Provider returning Object, the common base of the scoped provider types.
 */
package app.inject.scoped;

public interface Provider extends javax.inject.Provider<Object> {
}
