package app.shared;

/**
 * A shared marker object told apart by its kind.
 */
public final class IndexedCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }
}
