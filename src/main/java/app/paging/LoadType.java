/*
 * Three constants with no state; the constructor does nothing.
 */
package app.paging;

public enum LoadType {
    REFRESH,
    PREPEND,
    APPEND;

    LoadType() {
    }
}
