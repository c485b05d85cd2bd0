package model;

public final class PatternItem extends PatternBase {

    /**
     * 0 - DASH
     * 1 - GAP
     */
    public final int type;

    /** The length of the pattern item. */
    public final float length;

    /**
     * Sets the pattern item length to the default value.
     */
    public PatternItem(int type) {
        // A gap (type 1) maps to base type 2 with length 10; any other type maps to base type 0
        // with length 12.
        super(type == 1 ? 2 : 0, Math.max(type == 1 ? 10f : 12f, 0f));
        this.type = type;
        // Must stay equal to the length passed to the superclass above.
        this.length = Math.max(type == 1 ? 10f : 12f, 0f);
    }

    @Override
    public final String toString() {
        switch (type) {
            case 0:
                return "[Dash: length=" + this.length + "]";
            case 1:
            default:
                return "[Gap: length=" + this.length + "]";
        }
    }
}
