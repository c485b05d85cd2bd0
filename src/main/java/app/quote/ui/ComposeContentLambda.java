/*
 * Composable body for several unrelated screens packed into one Function2: invoke receives the
 * Composer and the changed-flags Integer and, by kind, forwards up to four captured values plus
 * action to one composable. Kind 0 delegates to showJustificationField, kind 1 to
 * showPromptDialog, and any other kind except 2 to CalraTorScreen; kind 2 builds a single layout
 * node itself, reporting size changes through a callback around a MutableState and composing two
 * content lambdas inside it. The second and third constructors fix the kind at 2 and 3, while the
 * first takes it as an argument.
 */
package app.quote.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.State;
import androidx.compose.runtime.CompositionLocalMap;
import app.compose.state.v_2;

import screens.ConversationScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;

import app.calrator.CalraTorScreensKt;

import app.utils.JobDetailSectionKt;

import viewmodel.QuoteScoreViewModel;

/**
 * Composable lambda invoked with the composer and its changed flags.
 * The kind selects which content is composed with the captured arguments.
 */
public final class ComposeContentLambda implements Function2 {

    /**
     * Chooses the branch in invoke; values other than 0, 1 and 2 all reach the CalraTorScreen
     * branch.
     */
    public final int kind;
    /**
     * Untyped captures whose meaning depends on kind; invoke casts them, so a mismatch with kind
     * fails with ClassCastException during composition.
     */
    public final Object first, second, third, fourth;
    public final Function0 action;

    /**
     * General constructor: the caller supplies kind, and the four values must have the types the
     * chosen branch casts them to.
     */
    public ComposeContentLambda(Object first, Object second, Object third, Function0 action, Object fourth, int req, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.fourth  = fourth;
    }

    public ComposeContentLambda(Modifier modifier, MutableState flowA, ComposableLambda content, ComposableLambda contentSlot, Function0 action) {
        this.kind = 2;
        this.first = modifier;
        this.second = flowA;
        this.third = content;
        this.fourth = contentSlot;
        this.action  = action;
    }

    /**
     * The order differs from the fields: valueCallback goes into second and action2 and action3
     * into third and fourth, matching the casts in the default branch.
     */
    public ComposeContentLambda(QuoteScoreViewModel viewModel, Function0 action, Function0 action2, Function0 action3, Function1 valueCallback, int req) {
        this.kind = 3;
        this.first = viewModel;
        this.action = action;
        this.third = action2;
        this.fourth = action3;
        this.second = valueCallback;
    }

    /**
     * Branches 0, 1 and the default unbox the flags only, which still requires an Integer, and
     * pass v_2.I(1) as the changed value; branch 2 reads the flags itself.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) first;
                Function1 firstCallback = (Function1) second;
                Function1 secondCallback = (Function1) third;
                State state = (State) fourth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = v_2.I(1);
                JobDetailSectionKt.showJustificationField(modifier, firstCallback, secondCallback, this.action, state, composer, changed);
                break;
            }

            case 1: {
                String firstText = (String) first;
                String secondText = (String) second;
                Boolean flag = (Boolean) third;
                Function0 secondAction = (Function0) fourth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = v_2.I(1);
                ConversationScreens.showPromptDialog(firstText, secondText, flag, this.action, secondAction, composer, changed);
                break;
            }

            case 2: {
                Modifier modifier = (Modifier) first;
                MutableState sizeState = (MutableState) second;
                ComposableLambda content = (ComposableLambda) third;
                ComposableLambda contentSlot = (ComposableLambda) fourth;
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) obj2;
                // shouldCompose is false only when the low two bits equal 2; for example flags 6
                // give 6 & 3 = 2 and so false, while flags 0 or 1 give true, and shouldExecute
                // decides with this and the lowest bit.
                boolean shouldCompose = (changedFlags & 3) != 2;
                int changedBit = changedFlags & 1;
                Composer composerImpl = composer;

                if (composerImpl.shouldExecute(shouldCompose, changedBit)) {
                    Object sizeCallback = composerImpl.rememberedValue();

                    // The size callback is built once and kept in the composer's remembered slot,
                    // so later recompositions reuse that same instance instead of making a new
                    // one.
                    if (sizeCallback == c3.n_2.a) {
                        sizeCallback = new io.intercom.android.sdk.m5.home.ui.components.g_2(sizeState, 19);
                        composerImpl.updateRememberedValue(sizeCallback);
                    }

                    // onSizeChanged calls the callback, built around sizeState, whenever the
                    // laid-out size of this node changes.
                    Modifier sizedModifier = OnRemeasuredModifierKt.onSizeChanged(modifier, (Function1) sizeCallback);
                    MeasurePolicy measurePolicy = c2.r_2.d(r3.c_2.X, true);
                    int compositeKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = r3.a_2.c(composerImpl, sizedModifier);
                    Function0 nodeConstructor = r4.g_2.b;
                    // startReusableNode and endNode must stay paired; between them a new node is
                    // created only while inserting, otherwise the existing one is reused, and then
                    // the measure policy, composition locals, key hash and modifier are applied to
                    // it.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeConstructor);
                    } else {
                        composerImpl.useNode();
                    }
                    v_2.F(composerImpl, r4.g_2.f, measurePolicy);
                    v_2.F(composerImpl, r4.g_2.e, localMap);
                    v_2.x(composerImpl, compositeKeyHash, r4.g_2.g);
                    v_2.B(composerImpl, r4.g_2.h);
                    v_2.F(composerImpl, r4.g_2.d, materializedModifier);
                    // The children run inside the node: content with flags 0, then contentSlot
                    // with action as its argument and flags 6.
                    content.invoke(composerImpl, Integer.valueOf(0));
                    contentSlot.invoke(this.action, composerImpl, 6);
                    composerImpl.endNode();
                } else {
                    // When execution is not needed the group is skipped and the previous node
                    // stays as it was.
                    composerImpl.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }

            // Reached by kind 3 and by any kind not matched above.
            default: {
                QuoteScoreViewModel viewModel = (QuoteScoreViewModel) first;
                Function0 action2 = (Function0) third;
                Function0 action3 = (Function0) fourth;
                Function1 valueCallback = (Function1) second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = v_2.I(1);
                CalraTorScreensKt.CalraTorScreen(viewModel, this.action, action2, action3, valueCallback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
