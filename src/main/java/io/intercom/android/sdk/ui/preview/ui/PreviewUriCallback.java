/*
 * Captures one source object and, on invoke, pairs it with the argument. Kind 0 calls
 * PreviewUriKt.h with an a0_2 and a Context, and any other kind calls PreviewUriKt.b with a
 * PdfLoadState.Success and a v_2.
 */
package io.intercom.android.sdk.ui.preview.ui;

import android.content.Context;

import app.ui.composables.v_2;

import f8.a0_2;

import kotlin.jvm.functions.Function1;

public final class PreviewUriCallback implements Function1 {
    public final int kind;
    public final Object source;

    public PreviewUriCallback(int kind, Object obj) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke(Object object) {
        // These cases have no braces, so both branches share one scope. They compile only because
        // their local variable names differ.
        switch(kind) {
            case 0:
                a0_2 it = (a0_2) source;
                Context context = (Context) object;
                return PreviewUriKt.h(it, context);
            default:
                PdfLoadState.Success state = (PdfLoadState.Success) source;
                v_2 scope = (v_2) object;
                return PreviewUriKt.b(state, scope);
        }
    }
}
