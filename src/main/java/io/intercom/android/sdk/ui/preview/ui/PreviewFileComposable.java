/*
 * Captures a modifier, an IntercomPreviewFile and integer width and height, then passes them to
 * PreviewUriKt.c for kind 0 or PreviewUriKt.d for any other kind when invoked with an o_2 and an
 * Integer. The Integer is unboxed and passed last.
 */
package io.intercom.android.sdk.ui.preview.ui;

import app.compose.state.o_2;

import kotlin.jvm.functions.Function2;

import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;

import r3.r_2;

public final class PreviewFileComposable implements Function2 {
    public final int kind;

    public final IntercomPreviewFile file;
    public final int height;
    public final r_2 modifier;
    public final int width;

    /**
     * Width comes before height in this constructor, although the fields declare height first.
     * Both are forwarded in width, height order.
     */
    public PreviewFileComposable(r_2 modifier, IntercomPreviewFile file, int width, int height, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch(kind) {
            case 0: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return PreviewUriKt.c(modifier, file, width, height, composer, defaultMask);
            }
            default: {
                o_2 composer = (o_2) object;
                int defaultMask = ((Integer) object2).intValue();
                return PreviewUriKt.d(modifier, file, width, height, composer, defaultMask);
            }
        }
    }
}
