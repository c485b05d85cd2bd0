/*
 * Adapts a two-argument composable call, which takes a Composer and an Integer of changed flags,
 * into one of two renders chosen by X, using values captured at construction. Each constructor
 * fixes X, so an instance always takes the same branch: the Avatar constructor gives 0 and the
 * ComposeModifier constructor gives 1.
 */
package com.bumptech.glide;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import app.ui.compose2.ButtonSurface;

import functions.BinaryFunction;

import io.intercom.android.sdk.models.Avatar;

import modifier.ComposeModifier;

import unit.Unit;

public final class a_2 implements BinaryFunction {
    public final int X;
    public final long Z;
    public final float Y;
    public final int s0;
    public final int t0;
    public final Object u0;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (X) {
            case 0: {
                Composer composer = (Composer) arg0;
                int changedFlags = ((Integer) arg1).intValue();
                Object content = u0;
                Avatar avatar = (Avatar) content;
                // Z is passed before Y here, while the render call in the other branch takes Y
                // before Z.
                return CircularAvatarComponentKt.d(avatar, Z, Y, s0, t0, composer, changedFlags);
            }
            default: {
                Composer composer = (Composer) arg0;
                int changed = s0;
                // This branch does not read arg1. Its flags come from the stored s0 with bit 0
                // forced on, so s0 = 6 gives 7, and updateChangedFlags then adjusts the result.
                int flags = changed | 0x1;
                Object content = u0;
                ComposeModifier surfaceModifier = (ComposeModifier) content;
                flags = ComposeRuntime.updateChangedFlags(flags);
                ButtonSurface.render(surfaceModifier, Y, Z, composer, flags, t0);
                return Unit.INSTANCE;
            }
        }

    }

    public a_2(ComposeModifier content, float weight, long colorValue, int changed, int changedBits) {
        super();
        X = 1;
        u0 = content;
        Y = weight;
        Z = colorValue;
        s0 = changed;
        t0 = changedBits;
    }

    public a_2(Avatar content, long colorValue, float weight, int changed, int changedBits) {
        super();
        X = 0;
        u0 = content;
        Z = colorValue;
        Y = weight;
        s0 = changed;
        t0 = changedBits;
    }
}
