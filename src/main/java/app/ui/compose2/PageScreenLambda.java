/*
 * Composable lambda for a paged list screen. It builds a modifier from z4.p_2.b with a remembered
 * callback, a remembered z1.f_2 layout holder that combines a viewModel-based indicator, a
 * converter and remembered effects, and a remembered c3.e2_2 page-content function that captures
 * the other nine constructor values. It then passes all of them with the LazyListState to
 * fg.f_2.b. Each remembered value is reused across invocations and is rebuilt only under its own
 * condition.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageScreenLambda implements Function2 {
    public final ConversationScope dispatcher;
    public final Long itemId;
    public final a3.d1_2 navigator;
    public final Function1 onAction;
    public final lp.d_2 source;
    public final a3.a1_2 state;
    public final a3.z0_2 theme;
    public final ButtonState listener;
    public final LazyListState viewModel;
    public final Repository repository;

    public PageScreenLambda(LazyListState viewModel, lp.d_2 source, a3.a1_2 state, a3.d1_2 navigator, Function1 onAction, a3.z0_2 theme, Long itemId, Repository repository, ConversationScope dispatcher, ButtonState listener) {
        this.viewModel = viewModel;
        this.source = source;
        this.state = state;
        this.navigator = navigator;
        this.onAction = onAction;
        this.theme = theme;
        this.itemId = itemId;
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        boolean shouldRun;
        Composer composer = (Composer) composerObj;
        int i5 = ((Number) changedObj).intValue();
        if ((i5 & 3) != 2) {
            shouldRun = true;
        } else {
            shouldRun = false;
        }
        // The Q gate mirrors ContentSlotLambda: only changed flags whose low two bits equal 2 make
        // shouldRun false, and a false result from Q leads to composer.T alone.
        if (composer.Q(i5 & 1, shouldRun)) {
            Object objRememberedValue = composer.N();
            c3.g_2 empty = c3.n_2.a;
            // wm.b_2(16) is built only when composer.N() hands back the c3.n_2.a sentinel; after
            // that, the stored callback is reused.
            if (objRememberedValue == empty) {
                objRememberedValue = new wm.b_2(16);
                composer.k0(objRememberedValue);
            }
            Function1 valueCallback = (Function1) objRememberedValue;
            r3.r_2 composeModifierCreate = z4.p_2.b(r3.o_2.X, false, valueCallback);
            unusedDefault unused = unusedDefault.INSTANCE;
            g7.f_2 converterSpec = new g7.f_2(3);
            u1.t_2 converterConverter = new u1.t_2(converterSpec);
            u1.d1_2 effectHolderRemember = ButtonSurface.remember(b3.c0_2.DefaultEffects, composer);
            boolean zChanged = composer.f(converterConverter) | composer.f(this.viewModel);
            Object layoutValue = composer.N();
            // The layout holder is rebuilt when composer.f flags the converter or viewModel, or on
            // the sentinel. It chains a v7.a_2 over viewModel and z1.l.b into a w1.p1_2, then
            // combines that with the converter and the remembered effects.
            if (zChanged || layoutValue == empty) {
                z1.l alignment2 = z1.l.b;
                v7.a_2 b = new v7.a_2(25, this.viewModel, alignment2);
                w1.p1_2 loadStateIndicatorSafe = new w1.p1_2(21, b);
                float spacing2 = z1.j_2.a;
                layoutValue = new z1.f_2(loadStateIndicatorSafe, converterConverter, effectHolderRemember);
                composer.k0(layoutValue);
            }
            z1.f_2 layoutHolder2 = (z1.f_2) layoutValue;
            boolean zChanged2 = composer.h(this.source) | composer.h(this.state) | composer.f(this.navigator) | composer.f(this.onAction);
            a3.z0_2 theme = this.theme;
            boolean zChanged3 = zChanged2 | composer.f(theme) | composer.f(this.itemId) | composer.h(this.repository) | composer.f(this.dispatcher) | composer.f(this.listener);
            Object pageContent = composer.N();
            // Page content captures all nine remaining fields, so a flag from any of them, or the
            // sentinel, builds a fresh c3.e2_2 for fg.f_2.b.
            if (zChanged3 || pageContent == empty) {
                pageContent = new c3.e2_2(this.source, this.state, this.navigator, this.onAction, theme, this.itemId, this.repository, this.dispatcher, this.listener);
                composer.k0(pageContent);
            }
            fg.f_2.b(composeModifierCreate, this.viewModel, null, null, null, layoutHolder2, false, null, (Function1) pageContent, composer, 0, 444);
        } else {
            composer.T();
        }
        return ro.a0_2.a;
    }
}
