/*
 * Content lambda that chooses what to draw inside a ScreenScope from the current ScreenState held
 * by the scope's ScreenScopeImpl state holder. An OpenState goes to openContent and an ErrorState2
 * to closedContent when those are non-null; otherwise, and for SuccessState and
 * ClaimedJobViewHolder, ScreenContent.Placeholder is drawn. Any other state throws ai.l.
 */
package app.ui.screens;

import ro.a0_2;

import gp.f_2;
import gp.g_2;

import app.compose.state.o_2;
import app.compose.state.t_2;

public final class StateSwitchLambda implements f_2 {
    public final g_2 openContent;
    public final g_2 closedContent;

    public StateSwitchLambda(g_2 openContent, g_2 closedContent) {
        this.openContent = openContent;
        this.closedContent = closedContent;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ScreenScope scope = (ScreenScope) p1;
        ScreenScope screenScope = scope;
        o_2 composer = (o_2) p2;
        int changed = ((Number) p3).intValue();
        // If bits 1 to 3 of changed are empty, composer.f on the scope fills them: 4 when it
        // returns true, 2 otherwise.
        if ((changed & 0xe) == 0) {
            changed |= ((t_2) composer).f(screenScope) ? 4 : 2;
        }
        // The body is skipped, with T() called instead, only when changed & 0x5b equals 18 and C()
        // returns true; for example, changed 2 masks to 2, so the body runs.
        if ((changed & 0x5b) != 18 || !((t_2) composer).C()) {
            // Casts the scope to ScreenScopeImpl, so any other ScreenScope implementation fails
            // here.
            ScreenState screenState = (ScreenState) ((ScreenScopeImpl) screenScope).stateHolder.state.getValue();
            t_2 composerImpl = (t_2) composer;
            // The default content is drawn unless a slot lambda handled the current state.
            boolean showPlaceholder = true;
            if (screenState instanceof OpenState) {
                // Every branch calls a0 with its own key and then p(false), including the one that
                // throws.
                composerImpl.a0(1739512213);
                g_2 content = openContent;
                if (content != null) {
                    // Passes the scope bits of changed with 64 added; for example, changed 6 gives
                    // 70.
                    content.invoke(screenScope, screenState, composerImpl, (changed & 0xe) | 64);
                    showPlaceholder = false;
                }
                composerImpl.p(false);
            } else if (screenState instanceof SuccessState) {
                composerImpl.a0(1739605461);
                composerImpl.p(false);
            } else if (screenState instanceof ErrorState2) {
                composerImpl.a0(1739696601);
                g_2 content2 = closedContent;
                if (content2 != null) {
                    content2.invoke(screenScope, screenState, composerImpl, (changed & 0xe) | 64);
                    showPlaceholder = false;
                }
                composerImpl.p(false);
            } else if (screenState instanceof ClaimedJobViewHolder) {
                composerImpl.a0(1739782316);
                composerImpl.p(false);
            } else {
                composerImpl.a0(-82435959);
                composerImpl.p(false);
                throw new ai.l();
            }
            if (showPlaceholder) {
                ScreenContent.Placeholder(screenScope, null, null, null, null, null, 0.0F, false, composer, changed & 0xe);
            }
        } else {
            ((t_2) composer).T();
        }
        return a0_2.a;
    }
}
