/*
 * Defers a call on one captured payload until invoke runs, casting the payload according to kind.
 * Kind 0 treats it as app.ui.composables.c0_2, kind 1 as i2.c0_2, and any other kind as
 * PreviewUiState.
 */
package io.intercom.android.sdk.ui.preview.ui;

import app.ui.composables.c0_2;

import kotlin.jvm.functions.Function0;

import io.intercom.android.sdk.ui.preview.model.PreviewUiState;

public final class PreviewStateSupplier implements Function0 {
    public final int kind;
    public final Object payload;

    public PreviewStateSupplier(int kind, Object obj) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                return PreviewBottomBarKt$ThumbnailList$1$1.b((c0_2) payload);
            case 1:
                // The fully qualified name i2.c0_2 is needed because the import already binds c0_2
                // to app.ui.composables.c0_2, and the two are different types.
                return PreviewRootScreenKt$PreviewRootScreen$1$1.b((i2.c0_2) payload);
            default:
                PreviewUiState it = (PreviewUiState) payload;
                return PreviewRootScreenKt.c(it);
        }
    }
}
