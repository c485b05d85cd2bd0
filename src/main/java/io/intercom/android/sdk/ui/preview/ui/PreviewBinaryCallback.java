/*
 * Holds two captured objects typed only as Object and casts them to their real types when invoke
 * runs, according to kind. Kind 0 forwards to PreviewRootScreenKt$PreviewRootScreen$2.c and any
 * other kind to PreviewUriKt.f, each receiving the captured pair followed by the argument.
 */
package io.intercom.android.sdk.ui.preview.ui;

import androidx.compose.runtime.MutableState;

import app.compose.state.l0_2;

import f8.a0_2;

import i2.c0_2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

public final class PreviewBinaryCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * No type checks run here, so a mismatch between kind and the captured objects' types only
     * shows up as a ClassCastException when invoke is called.
     */
    public PreviewBinaryCallback(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object object) {
        // Kind 0 expects an Integer argument with CoroutineScope and c0_2 captured; any other kind expects
        // l0_2 with a0_2 and MutableState.
        switch(kind) {
            case 0: {
                Integer it = (Integer) object;
                return PreviewRootScreenKt$PreviewRootScreen$2.c((CoroutineScope) first, (c0_2) second, it);
            }
            default: {
                l0_2 it = (l0_2) object;
                return PreviewUriKt.f((a0_2) first, (MutableState) second, it);
            }
        }
    }
}
