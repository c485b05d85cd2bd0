/*
 * Returns the result of one of five static no-argument calls chosen by kind. Kinds 0 and 1 call
 * ComposableSingletons$PreviewTopBarKt$5, kind 2 calls PreviewRootScreenKt, and kind 3 and every
 * other value call PreviewTopBarKt.
 */
package io.intercom.android.sdk.ui.preview.ui;

import kotlin.jvm.functions.Function0;

public final class PreviewSingletonSupplier implements Function0 {
    public final int kind;

    public PreviewSingletonSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                return ComposableSingletons$PreviewTopBarKt$5.b();
            case 1:
                return ComposableSingletons$PreviewTopBarKt$5.c();
            case 2:
                return PreviewRootScreenKt.a();
            case 3:
                return PreviewTopBarKt.b();
            default:
                return PreviewTopBarKt.a();
        }
    }
}
