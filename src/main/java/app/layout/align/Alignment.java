/*
 * Horizontal arranger with two kinds: kind 0 centres an item and any other kind places it at
 * offset zero.
 */
package app.layout.align;

public final class Alignment implements HorizontalArranger {
    public static final Alignment CENTER = new Alignment(0);
    public static final Alignment START = new Alignment(1);
    public final int kind;

    public Alignment(int kind) {
        this.kind = kind;
    }

    @Override
    public final int arrange(int i, int i2, int i3, int i4) {
        switch (this.kind) {
            case 0:
                // Each half is integer-divided on its own. With i=100, i2=20 and i3=i4=10, this
                // gives 80/2 - 20/2 = 40 - 10 = 30.
                return ((i - i3) - i4) / 2 - i2 / 2;
            default:
                return 0;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Center";
            default:
                return "Start";
        }
    }
}
