/*
 * Sends a two-argument call on an o_2 and an Integer to one of twenty-two static functions, chosen
 * by the kind given at construction. Kinds 0 through 19 pass the stored changedFlags, the o_2 and
 * the unboxed Integer straight through and return the callee's result. Kind 20, and every kind
 * outside 0 to 20, instead sets bit 0 of changedFlags, passes it through v_2.I, calls m.v or m.u,
 * and returns a0_2.a. Kinds are grouped by callee: 0 and 1 go to preview screens, 2 to 5 to
 * AttributeCollectorCardKt, 6 to 9 to BooleanAttributeCollectorKt, 10 to 13 to
 * ListAttributeCollectorKt, and 14 to 19 to TextAttributeCollectorKt.
 */
package io.intercom.android.sdk.ui.preview.ui;

import app.compose.state.o_2;

import app.compose.state.v_2;

import kotlin.jvm.functions.Function2;

import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;
import io.intercom.android.sdk.views.compose.BooleanAttributeCollectorKt;
import io.intercom.android.sdk.views.compose.ListAttributeCollectorKt;
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt;

import app.jobs.bindings.m;

import ro.a0_2;

public final class AttributeCollectorComposable implements Function2 {
    /**
     * Any value outside 0 to 20, including negatives, reaches the default branch and calls m.u.
     */
    public final int kind;
    /**
     * Kinds 0 to 19 pass this value unchanged as the first argument. Kind 20 and the default
     * branch pass it with bit 0 set.
     */
    public final int changedFlags;

    /**
     * The constructor takes changedFlags first and kind second, the reverse of the field order, so
     * callers must pass the arguments in that order.
     */
    public AttributeCollectorComposable(int changedFlags, int kind) {
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Every branch casts the first argument to o_2 and the second to Integer. Either cast
        // throws ClassCastException on a wrong type, and unboxing a null Integer throws
        // NullPointerException.
        switch(kind) {
            case 0: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                // Kinds 0 and 1 call PreviewRootScreenKt.f and PreviewTopBarKt.c in this package.
                // They are the only targets not imported from the views.compose package.
                return PreviewRootScreenKt.f(changedFlags, composer, defaultMask);
            }
            case 1: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return PreviewTopBarKt.c(changedFlags, composer, defaultMask);
            }
            case 2: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                // Kinds 2 to 5 call AttributeCollectorCardKt methods in the order a, f, b, d, so
                // the kind number does not follow the method letters.
                return AttributeCollectorCardKt.a(changedFlags, composer, defaultMask);
            }
            case 3: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return AttributeCollectorCardKt.f(changedFlags, composer, defaultMask);
            }
            case 4: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return AttributeCollectorCardKt.b(changedFlags, composer, defaultMask);
            }
            case 5: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return AttributeCollectorCardKt.d(changedFlags, composer, defaultMask);
            }
            case 6: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                // Kinds 6 to 9 call BooleanAttributeCollectorKt methods b, h, j and c, in that
                // order.
                return BooleanAttributeCollectorKt.b(changedFlags, composer, defaultMask);
            }
            case 7: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return BooleanAttributeCollectorKt.h(changedFlags, composer, defaultMask);
            }
            case 8: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return BooleanAttributeCollectorKt.j(changedFlags, composer, defaultMask);
            }
            case 9: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return BooleanAttributeCollectorKt.c(changedFlags, composer, defaultMask);
            }
            case 10: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                // Kinds 10 to 13 call ListAttributeCollectorKt methods f, g, h and b, in that
                // order.
                return ListAttributeCollectorKt.f(changedFlags, composer, defaultMask);
            }
            case 11: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return ListAttributeCollectorKt.g(changedFlags, composer, defaultMask);
            }
            case 12: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return ListAttributeCollectorKt.h(changedFlags, composer, defaultMask);
            }
            case 13: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return ListAttributeCollectorKt.b(changedFlags, composer, defaultMask);
            }
            case 14: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                // Kinds 14 to 19 call TextAttributeCollectorKt methods l, a, g, j, h and m, in
                // that order.
                return TextAttributeCollectorKt.l(changedFlags, composer, defaultMask);
            }
            case 15: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return TextAttributeCollectorKt.a(changedFlags, composer, defaultMask);
            }
            case 16: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return TextAttributeCollectorKt.g(changedFlags, composer, defaultMask);
            }
            case 17: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return TextAttributeCollectorKt.j(changedFlags, composer, defaultMask);
            }
            case 18: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return TextAttributeCollectorKt.h(changedFlags, composer, defaultMask);
            }
            case 19: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return TextAttributeCollectorKt.m(changedFlags, composer, defaultMask);
            }
            case 20: {
                o_2 composer = (o_2) object;
                ((Integer) object2).getClass();
                // For example, changedFlags 4 becomes 5, and 5 stays 5, before v_2.I is applied.
                int flags = changedFlags | 1;
                int changed = v_2.I(flags);
                m.v(composer, changed);
                // Returns the constant a0_2.a, not anything from m.v.
                return a0_2.a;
            }
            default: {
                o_2 composer = (o_2) object;
                ((Integer) object2).getClass();
                int flags = changedFlags | 1;
                int changed = v_2.I(flags);
                m.u(composer, changed);
                return a0_2.a;
            }
        }
    }
}
