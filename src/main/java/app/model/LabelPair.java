/*
 * Immutable pair of strings, first and second, exposing one shared IndexedCallback as EMPTY.
 */
package app.model;

import app.shared.IndexedCallback;

public final class LabelPair {
    public static final IndexedCallback EMPTY = new IndexedCallback(7);
    public final String first;
    public final String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
