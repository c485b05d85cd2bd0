/*
 * Computes a menu's horizontal position against an anchor's bounds. It adds the anchor alignment
 * inside the anchor's span, subtracts the menu alignment inside the menu's extent, and adds an
 * offset that flips sign when the layout direction is not Ltr. These parts are combined with
 * bounds.a by j2_2.f. equals, hashCode and toString all cover the same three fields.
 */
package app.dispatch;

public final class HorizontalPositioner implements x1_2 {
    public final r3.h_2 anchorAlignment;
    public final r3.h_2 menuAlignment;
    public final int offset;

    public HorizontalPositioner(r3.h_2 menuAlignment, r3.h_2 anchorAlignment, int offset) {
        this.menuAlignment = menuAlignment;
        this.anchorAlignment = anchorAlignment;
        this.offset = offset;
    }

    @Override
    public final int a(o5.k_2 bounds, long size, int extent, o5.m layoutDirection) {
        // The anchor alignment is applied over the range 0 to this span, so its result is relative
        // to the anchor's own start.
        int span = bounds.d();
        int anchorOffset = this.anchorAlignment.a(0, span, layoutDirection);
        // The menu alignment is negated so that the menu's aligned point lands on the anchor's
        // aligned point; an offset of 8 becomes -8 in RTL.
        return j2_2.f(bounds.a, anchorOffset, this.menuAlignment.a(0, extent, layoutDirection) * -1, layoutDirection != o5.m.Ltr ? this.offset * -1 : this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalPositioner)) {
            return false;
        }
        HorizontalPositioner horizontalPositioner = (HorizontalPositioner) obj;
        return this.menuAlignment.equals(horizontalPositioner.menuAlignment) && this.anchorAlignment.equals(horizontalPositioner.anchorAlignment) && this.offset == horizontalPositioner.offset;
    }

    @Override
    public final int hashCode() {
        // Mixes the offset with the float field a of each alignment.
        return Integer.hashCode(this.offset) + le.d_2.c(Float.hashCode(this.menuAlignment.a) * 31, this.anchorAlignment.a, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Horizontal(menuAlignment=");
        builder.append(this.menuAlignment);
        builder.append(", anchorAlignment=");
        builder.append(this.anchorAlignment);
        builder.append(", offset=");
        return j2_2.o(builder, this.offset, ')');
    }
}
