package app.shared;

import java.util.Comparator;

import app.model.LabelPair;

/**
 * A shared object told apart by its kind; kind 7 orders label pairs by their label (first).
 */
public final class IndexedCallback implements Comparator<LabelPair> {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(LabelPair a, LabelPair b) {
        return a.first.compareTo(b.first);
    }
}
