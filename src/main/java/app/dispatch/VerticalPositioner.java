/*
 * Computes a menu's vertical position as bounds.b, plus the anchor alignment within bounds.b(),
 * minus the menu alignment within extent, plus offset. Unlike the horizontal version, layout
 * direction plays no part. equals, hashCode and toString all cover the same three fields.
 */
package app.dispatch;

public final class VerticalPositioner implements y1_2 {
    public final r3.i_2 anchorAlignment;
    public final r3.i_2 menuAlignment;
    public final int offset;

    public VerticalPositioner(r3.i_2 menuAlignment, r3.i_2 anchorAlignment, int offset) {
        this.menuAlignment = menuAlignment;
        this.anchorAlignment = anchorAlignment;
        this.offset = offset;
    }

    @Override
    public final int a(o5.k_2 bounds, long size, int extent) {
        // Example: bounds.b 100, anchor alignment 50, menu alignment 20 and offset 4 give 100 + 50
        // - 20 + 4 = 134.
        return bounds.b + this.anchorAlignment.a(0, bounds.b()) + (this.menuAlignment.a(0, extent) * -1) + this.offset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalPositioner)) {
            return false;
        }
        VerticalPositioner verticalPositioner = (VerticalPositioner) obj;
        return this.menuAlignment.equals(verticalPositioner.menuAlignment) && this.anchorAlignment.equals(verticalPositioner.anchorAlignment) && this.offset == verticalPositioner.offset;
    }

    @Override
    public final int hashCode() {
        // Mixes the offset with the float field a of each alignment.
        return Integer.hashCode(this.offset) + le.d_2.c(Float.hashCode(this.menuAlignment.a) * 31, this.anchorAlignment.a, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Vertical(menuAlignment=");
        builder.append(this.menuAlignment);
        builder.append(", anchorAlignment=");
        builder.append(this.anchorAlignment);
        builder.append(", offset=");
        return j2_2.o(builder, this.offset, ')');
    }
}
