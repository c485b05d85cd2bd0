/*
 * Maps four integer inputs to one integer position; Alignment implements it.
 */
package app.layout.align;

public interface HorizontalArranger {
    int arrange(int i, int i2, int i3, int i4);
}
