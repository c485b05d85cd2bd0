/*
 * Holds everything the upload screen needs and renders it when Compose invokes it as a composable
 * lambda with a Composer and change flags. invoke hands each captured modifier, callback and state
 * straight to CursorUtil.renderUploadScreen along with the current Composer.
 */
package app.brinodor.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

import app.screens.CursorUtil;

public final class UploadScreenContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.Modifier appState;
    public final kotlin.jvm.functions.Function1 navigator;
    public final kotlin.jvm.functions.Function1 onDismiss;
    public final kotlin.jvm.functions.Function1 onRetry;
    public final kotlin.jvm.functions.Function0 onAction;
    public final State navigate;
    public final MutableState settings;
    public final MutableState selectedState;
    public final MutableIntState countState;
    public final MutableState messageState;

    /**
     * State objects are stored rather than their values, so each render sees the values current at
     * that time.
     */
    public UploadScreenContent(androidx.compose.ui.Modifier appState, kotlin.jvm.functions.Function1 navigator, kotlin.jvm.functions.Function1 onDismiss, kotlin.jvm.functions.Function1 onRetry, kotlin.jvm.functions.Function0 onAction, State navigate, MutableState settings, MutableState selectedState, MutableIntState countState, MutableState messageState, int flags) {
        this.appState = appState;
        this.navigator = navigator;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.navigate = navigate;
        this.settings = settings;
        this.selectedState = selectedState;
        this.countState = countState;
        this.messageState = messageState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The change flags passed to the render call come from updateChangedFlags applied to a
        // fixed constant, not from the caller's second argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(819462145);
        CursorUtil.renderUploadScreen(
                this.appState, this.navigator, this.onDismiss, this.onRetry, this.onAction,
                this.navigate, this.settings, this.selectedState, this.countState, this.messageState, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
