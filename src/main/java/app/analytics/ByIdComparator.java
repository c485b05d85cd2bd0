/*
 * Orders items cast to HexItem by comparing their entries' id fields with ur.d_2.k.
 */
package app.analytics;

import app.util.hex.HexItem;

import java.util.Comparator;

public final class ByIdComparator implements Comparator {
    public final int compare(Object first, Object second) {
        return ur.d_2.k(((HexItem) first).getEntry().id, ((HexItem) second).getEntry().id);
    }
}
