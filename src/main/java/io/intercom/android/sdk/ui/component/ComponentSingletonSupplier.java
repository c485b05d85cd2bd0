/*
 * Supplies the result of one of eleven static no-argument calls, chosen by kind, so a single
 * Function0 class can serve as several different suppliers. The kind is fixed at construction, and
 * each invoke call forwards to the matching b, a or d method and returns its result.
 */
package io.intercom.android.sdk.ui.component;

import kotlin.jvm.functions.Function0;

public final class ComponentSingletonSupplier implements Function0 {
    /**
     * Values 0 through 9 each select their own case. Any other value, including negatives, falls
     * to the default branch and calls PermissionDeniedDialogKt.a.
     */
    public final int kind;

    public ComponentSingletonSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                return ComposableSingletons$IntercomButtonKt$1.b();
            case 1:
                return ComposableSingletons$IntercomButtonKt$2.b();
            case 2:
                return ComposableSingletons$IntercomButtonKt$3.b();
            case 3:
                return ComposableSingletons$IntercomTopBarKt$1.b();
            case 4:
                return ComposableSingletons$IntercomTopBarKt$4.b();
            case 5:
                return ComposableSingletons$JumpToBottomKt$1.b();
            case 6:
                return ComposableSingletons$MediaPickerButtonKt$2.b();
            case 7:
                return IntercomTopBarKt.b();
            case 8:
                return MediaPickerButtonKt.b();
            case 9:
                return PermissionDeniedDialogKt.d();
            default:
                return PermissionDeniedDialogKt.a();
        }
    }
}
