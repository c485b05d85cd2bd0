package app.quote.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.compose.state.v1_2;
import app.compose.state.v_2;

import screens.ConversationScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import p4.r0_2;
import p4.z_2;

import app.calrator.CalraTorScreensKt;

import screens.JobDetailSection;

import viewmodel.QuoteScoreViewModel;

/**
 * Composable lambda invoked with the composer and its changed flags.
 * The kind selects which content is composed with the captured arguments.
 */
public final class ComposeContentLambda implements Function2 {

    /**
     * Selects the content to render: 0 job detail, 1 conversation, 2 sized layout, anything else
     * quote score.
     */
    public final int kind;
    public final Object first, second, third, fourth;
    public final Function0 action;

    /**
     * The req argument is ignored, and the kind value must match the roles the captured slots play
     * in invoke.
     */
    public ComposeContentLambda(Object first, Object second, Object third, Function0 action, Object fourth, int req, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.fourth  = fourth;
    }

    /**
     * Always kind 2: the modifier, size state, inner content and slot for the layout case.
     */
    public ComposeContentLambda(r3.r_2 modifier, MutableState flowA, k3.e_2 content, t2.c_2 contentSlot, Function0 action) {
        this.kind = 2;
        this.first = modifier;
        this.second = flowA;
        this.third = content;
        this.fourth = contentSlot;
        this.action  = action;
    }

    /**
     * Always kind 3; the value callback goes in the second slot and the actions in the third and
     * fourth, matching the default branch.
     */
    public ComposeContentLambda(QuoteScoreViewModel viewModel, Function0 action, Function0 action2, Function0 action3, Function1 valueCallback, int req) {
        this.kind = 3;
        this.first = viewModel;
        this.action = action;
        this.third = action2;
        this.fourth = action3;
        this.second = valueCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts its captured slots back to the types its constructor stored, so a
        // mismatched kind throws ClassCastException.
        switch (kind) {
            case 0: {
                r3.r_2 modifier = (r3.r_2) first;
                Function1 firstCallback = (Function1) second;
                Function1 secondCallback = (Function1) third;
                State state = (State) fourth;
                c3.o_2 composer = (c3.o_2) obj;
                ((Integer) obj2).intValue();
                // The incoming changed flags are read and dropped; the callee gets a fixed value
                // computed from 1.
                int changed = v_2.I(1);
                JobDetailSection.render(modifier, firstCallback, secondCallback, this.action, state, composer, changed);
                break;
            }

            case 1: {
                String firstText = (String) first;
                String secondText = (String) second;
                Boolean flag = (Boolean) third;
                Function0 secondAction = (Function0) fourth;
                c3.o_2 composer = (c3.o_2) obj;
                ((Integer) obj2).intValue();
                int changed = v_2.I(1);
                ConversationScreens.showPromptDialog(firstText, secondText, flag, this.action, secondAction, composer, changed);
                break;
            }

            case 2: {
                r3.r_2 modifier = (r3.r_2) first;
                MutableState sizeState = (MutableState) second;
                k3.e_2 content = (k3.e_2) third;
                t2.c_2 contentSlot = (t2.c_2) fourth;
                c3.o_2 composer = (c3.o_2) obj;
                int changedFlags = (Integer) obj2;
                // Low two bits equal to 2 mean the inputs are unchanged, so composing can be
                // skipped.
                boolean shouldCompose = (changedFlags & 3) != 2;
                int changedBit = changedFlags & 1;
                c3.t_2 composerImpl = (c3.t_2) composer;

                if (composerImpl.Q(changedBit, shouldCompose)) {
                    Object sizeCallback = composerImpl.N();

                    // The size callback is created only on first composition and then remembered,
                    // so recomposition reuses one instance.
                    if (sizeCallback == c3.n_2.a) {
                        sizeCallback = new io.intercom.android.sdk.m5.home.ui.components.g_2(sizeState, 19);
                        composerImpl.k0(sizeCallback);
                    }

                    r3.r_2 sizedModifier = z_2.m(modifier, (Function1) sizeCallback);
                    r0_2 measurePolicy = c2.r_2.d(r3.c_2.X, true);
                    int compositeKeyHash = Long.hashCode(composerImpl.T);
                    v1_2 localMap = composerImpl.l();
                    r3.r_2 materializedModifier = r3.a_2.c(composerImpl, sizedModifier);
                    r4.f_2 nodeConstructor = r4.g_2.b;
                    // Node start, then create-or-reuse, then property writes, then content, must
                    // stay in this order to balance with p(true).
                    composerImpl.d0();
                    // A new node is built only while inserting; otherwise the existing node is
                    // reused.
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor);
                    } else {
                        composerImpl.n0();
                    }
                    v_2.F(composerImpl, r4.g_2.f, measurePolicy);
                    v_2.F(composerImpl, r4.g_2.e, localMap);
                    v_2.x(composerImpl, compositeKeyHash, r4.g_2.g);
                    v_2.B(composerImpl, r4.g_2.h);
                    v_2.F(composerImpl, r4.g_2.d, materializedModifier);
                    content.invoke(composerImpl, Integer.valueOf(0));
                    contentSlot.b(this.action, composerImpl, 6);
                    composerImpl.p(true);
                } else {
                    // The skipped path still has to tell the composer to skip this group.
                    composerImpl.T();
                }

                // This branch returns directly; the others break to the shared Unit return.
                return Unit.INSTANCE;
            }

            default: {
                QuoteScoreViewModel viewModel = (QuoteScoreViewModel) first;
                Function0 action2 = (Function0) third;
                Function0 action3 = (Function0) fourth;
                Function1 valueCallback = (Function1) second;
                c3.o_2 composer = (c3.o_2) obj;
                ((Integer) obj2).intValue();
                int changed = v_2.I(1);
                CalraTorScreensKt.CalraTorScreen(viewModel, this.action, action2, action3, valueCallback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
