/*
 * Adapts two calls to a two-argument Function2, and the constructor used decides which one runs:
 * the String constructor sets kind 0 and the f_2 constructor sets kind 1. Every constructor
 * argument is held in a final field. When invoke runs with an o_2 and an Integer, those fields are
 * passed on in the order the target method expects.
 */
package io.intercom.android.sdk.ui.component;

import app.compose.state.o_2;

import app.compose.state.v_2;

import app.ui.compose2.z_2;

import kotlin.jvm.functions.Function2;

import gp.f_2;

import r3.r_2;

import ro.a0_2;

public final class IntercomComponentLambda implements Function2 {
    public final int kind;

    // Text for kind 0, content lambda for kind 1
    public final Object content;
    public final long color;
    public final long backgroundColor;
    /**
     * Both flag fields are stored as given. Only the kind 1 branch changes changedFlags before
     * passing it on.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final r_2 modifier;

    public IntercomComponentLambda(r_2 modifier, String text, long onPrimary, long primary, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.content = text;
        this.color = onPrimary;
        this.backgroundColor = primary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public IntercomComponentLambda(r_2 modifier, long color, long backgroundColor, f_2 content, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(kind) {
            case 0: {
                o_2 composer = (o_2) first;
                int defaultMask = ((Integer) second).intValue();
                // Kind 0 passes the Integer second argument last to JumpToBottomKt.a and returns
                // whatever that call returns.
                return JumpToBottomKt.a(modifier, (String) content, color, backgroundColor, changedFlags, defaultFlags, composer, defaultMask);
            }
            default: {
                o_2 composer = (o_2) first;
                ((Integer) second).intValue();
                // Setting the lowest bit means flags always has bit 0 set. For example,
                // changedFlags 6 becomes 7, and 7 stays 7.
                int flags = changedFlags | 1;
                int changed = v_2.I(flags);
                z_2.a(modifier, color, backgroundColor, (f_2) content, composer, changed, defaultFlags);
                // Kind 1 returns the constant a0_2.a, not anything produced by z_2.a.
                return a0_2.a;
            }
        }
    }
}
