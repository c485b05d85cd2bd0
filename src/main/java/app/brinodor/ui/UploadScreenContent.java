package app.brinodor.ui;

import app.compose.state.f1_2;
import app.compose.state.i0_2;
import app.compose.state.p1_2;

import app.screens.CursorUtil;

/**
 * Composable lambda that forwards its captured arguments to CursorUtil.renderUploadScreen; the
 * constructor's flags argument is not stored.
 */
public final class UploadScreenContent implements gp.e_2 {
    public final r3.r_2 appState;
    public final gp.c_2 navigator;
    public final gp.c_2 onDismiss;
    public final gp.c_2 onRetry;
    public final gp.a_2 onAction;
    public final p1_2 navigate;
    public final f1_2 settings;
    public final f1_2 selectedState;
    public final i0_2 countState;
    public final f1_2 messageState;

    public UploadScreenContent(r3.r_2 appState, gp.c_2 navigator, gp.c_2 onDismiss, gp.c_2 onRetry, gp.a_2 onAction, p1_2 navigate, f1_2 settings, f1_2 selectedState, i0_2 countState, f1_2 messageState, int flags) {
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
        c3.o_2 composer = (c3.o_2) obj;
        ((Number) obj2).intValue();
        int changed = c3.v_2.I(819462145);
        CursorUtil.renderUploadScreen(
                this.appState, this.navigator, this.onDismiss, this.onRetry, this.onAction,
                this.navigate, this.settings, this.selectedState, this.countState, this.messageState, composer, changed);
        return ro.a0_2.a;
    }
}
