/*
 * Pairs a Function1 with a PreviewUiState and, when invoked with no arguments, passes both to one
 * of three PreviewRootScreenKt$PreviewRootScreen$2 methods: b for kind 0, f for kind 1, and d for
 * any other kind.
 */
package io.intercom.android.sdk.ui.preview.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import io.intercom.android.sdk.ui.preview.model.PreviewUiState;

public final class PreviewRootScreenAction implements Function0 {
    public final int kind;

    public final Function1 callback;

    public final PreviewUiState state;

    /**
     * onAdd is stored as callback and used by every kind, not only kind 0.
     */
    public PreviewRootScreenAction(Function1 onAdd, PreviewUiState uiState, int kind) {
        this.kind = kind;
        this.callback = onAdd;
        this.state = uiState;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                return PreviewRootScreenKt$PreviewRootScreen$2.b(callback, state);
            case 1:
                return PreviewRootScreenKt$PreviewRootScreen$2.f(callback, state);
            default:
                return PreviewRootScreenKt$PreviewRootScreen$2.d(callback, state);
        }
    }
}
