/*
 * Builds two padding constants and one modifier chain once, when the class loads.
 */
package app.dispatch;

public abstract class Constants {
    public static final float innerPadding;
    public static final float outerPadding;
    public static final r3.r_2 popupModifier;

    static {
        innerPadding = 10;
        // Both paddings hold the same value, 10.
        outerPadding = innerPadding;
        g_2 firstLayout = new g_2(0);
        r3.o_2 base = r3.o_2.X;
        // horizontal variant; its result is not kept
        c2.g_2.y(z4.p_2.b(p4.z_2.k(base, firstLayout), true, new h_2(0)), outerPadding, 0.0F, 2);
        // Unlike the variant built above, this one uses g_2(1), puts outerPadding in the second
        // float slot and passes 1 as the last argument.
        popupModifier = c2.g_2.y(z4.p_2.b(p4.z_2.k(base, new g_2(1)), true, new h_2(0)), 0.0F, outerPadding, 1);
    }
}
