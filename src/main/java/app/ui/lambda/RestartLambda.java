/*
 * Restart callback for four composables. Each constructor records a kind from 0 to 3 and stores
 * its arguments in generic slots. Given the Composer and an integer change mask, invoke casts the
 * slots back and calls the matching composable with the stored modifier and flags. Kind 0 calls
 * ConversationScreens.host and returns Unit; kinds 1, 2 and 3 call HomeItemKt.h,
 * ConversationScreenKt.n0 and HomeContentScreenKt.i and return their results. The slot a
 * constructor writes and the cast invoke applies to it must stay paired, or invoke fails with
 * ClassCastException.
 */
package app.ui.lambda;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import core.FunctionBase;
import kotlin.Unit;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import io.intercom.android.sdk.m5.components.HomeItemKt;
import io.intercom.android.sdk.m5.conversation.ConversationViewModel;
import io.intercom.android.sdk.m5.conversation.ui.ConversationScreenKt;
import io.intercom.android.sdk.m5.home.states.HomeItemBadge;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.HomeContentScreenKt;

import nav.ComposeContext;

import net.ixrino.ConversationScreens;

import ui.ComposeColors;
import ui.ComposeModifier;

public final class RestartLambda implements BinaryFunction {
    /**
     * Selects the branch in invoke. Only 0, 1 and 2 have their own case; 3, the remaining value
     * any constructor sets, goes to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final ComposeModifier modifier;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    /**
     * Typed as FunctionBase, so whatever a constructor stores here, callback or action, must be a
     * FunctionBase for the assignment to compile.
     */
    public final FunctionBase eighth;
    /**
     * changedFlags and defaultFlags are bit masks captured at construction and replayed on every
     * invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Kind 0: slots first to eighth hold type, id, textColor, drawableRes, icon, value, onClick
     * and content, in that order.
     */
    public RestartLambda(
            ComposeContext type,
            String id,
            ComposeModifier modifier,
            ComposeColors textColor,
            ValueCallback drawableRes,
            ValueCallback icon,
            ValueCallback value,
            ValueCallback onClick,
            ValueCallback content,
            int l,
            int n
    ) {
        this.kind = 0;
        this.first = type;
        this.second = id;
        this.modifier = modifier;
        this.third = textColor;
        this.fourth = drawableRes;
        this.fifth = icon;
        this.sixth = value;
        this.seventh = onClick;
        this.eighth = content;
        this.changedFlags = l;
        this.defaultFlags = n;
    }

    /**
     * Kind 2: first is the view model, second and third hold onBackClick and openMessageUrl,
     * eighth holds onClick, and fourth to seventh hold the four value callbacks.
     */
    public RestartLambda(
            ConversationViewModel viewModel,
            ComposeModifier modifier,
            ActionCallback onBackClick,
            ActionCallback openMessageUrl,
            ActionCallback onClick,
            ValueCallback onCountClick,
            ValueCallback onTriggerClick,
            ValueCallback onTriggerSearch,
            ValueCallback onDispose,
            int l,
            int n
    ) {
        this.kind = 2;
        this.first = viewModel;
        this.modifier = modifier;
        this.second = onBackClick;
        this.third = openMessageUrl;
        this.eighth = onClick;
        this.fourth = onCountClick;
        this.fifth = onTriggerClick;
        this.sixth = onTriggerSearch;
        this.seventh = onDispose;
        this.changedFlags = l;
        this.defaultFlags = n;
    }

    /**
     * Kind 3: first is the state, second and third hold the first two actions, seventh holds
     * onBackClick and eighth holds onClick. fourth holds openMessageUrl, and fifth and sixth hold
     * the last two value callbacks.
     */
    public RestartLambda(
            ComposeModifier modifier,
            HomeUiState.Content state,
            ActionCallback onConversationStartClick,
            ActionCallback closeSearch,
            ActionCallback onBackClick,
            ValueCallback openMessageUrl,
            ActionCallback onClick,
            ValueCallback onCountClick,
            ValueCallback onTriggerClick,
            int l,
            int n
    ) {
        this.kind = 3;
        this.modifier = modifier;
        this.first = state;
        this.second = onConversationStartClick;
        this.third = closeSearch;
        this.seventh = onBackClick;
        this.fourth = openMessageUrl;
        this.eighth = onClick;
        this.fifth = onCountClick;
        this.sixth = onTriggerClick;
        this.changedFlags = l;
        this.defaultFlags = n;
    }

    /**
     * Kind 1: first holds matchStatus and second holds team2. third to eighth hold team1, onClick,
     * team1ImageRes, team2ImageRes, onItemClick and timelineEventsCount, so the slot order differs
     * from the parameter order.
     */
    public RestartLambda(
            ComposeModifier modifier,
            Integer matchStatus,
            BinaryFunction team1,
            ComposeModifier onClick,
            Integer team1ImageRes,
            String team2,
            String team2ImageRes,
            HomeItemBadge onItemClick,
            ActionCallback timelineEventsCount,
            int l,
            int n
    ) {
        this.kind = 1;
        this.modifier = modifier;
        this.first = matchStatus;
        this.third = team1;
        this.fourth = onClick;
        this.fifth = team1ImageRes;
        this.second = team2;
        this.sixth = team2ImageRes;
        this.seventh = onItemClick;
        this.eighth = timelineEventsCount;
        this.changedFlags = l;
        this.defaultFlags = n;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                ComposeContext viewType = (ComposeContext) this.first;
                String dateText = (String) this.second;
                ComposeColors textColor = (ComposeColors) this.third;
                ValueCallback drawableRes = (ValueCallback) this.fourth;
                ValueCallback icon = (ValueCallback) this.fifth;
                ValueCallback value = (ValueCallback) this.sixth;
                ValueCallback onClick = (ValueCallback) this.seventh;
                ValueCallback content = (ValueCallback) this.eighth;
                Composer restartKey = (Composer) arg1;
                ((Integer) arg2).getClass();
                // Bit 1 is forced on before updateChangedFlags; for example, changedFlags 6
                // becomes 7 before conversion.
                int backedChanged = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
                ConversationScreens.host(viewType, dateText, this.modifier, textColor, drawableRes, icon, value, onClick, content, restartKey, backedChanged, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Integer matchStatus = (Integer) this.first;
                BinaryFunction team1 = (BinaryFunction) this.third;
                ComposeModifier onClick = (ComposeModifier) this.fourth;
                Integer team1ImageRes = (Integer) this.fifth;
                String team2 = (String) this.second;
                String team2ImageRes = (String) this.sixth;
                HomeItemBadge onItemClick = (HomeItemBadge) this.seventh;
                ActionCallback timelineEventsCount = (ActionCallback) this.eighth;
                Composer restartKey = (Composer) arg1;
                // Unlike kind 0, kinds 1 to 3 pass the incoming mask through unchanged, placed
                // after the stored flags and the Composer.
                int backedChanged = (Integer) arg2;
                // Arguments go back in the constructor's parameter order, so team2 from slot
                // second is passed after team1ImageRes.
                return HomeItemKt.h(this.modifier, matchStatus, team1, onClick, team1ImageRes, team2, team2ImageRes, onItemClick, timelineEventsCount, this.changedFlags, this.defaultFlags, restartKey, backedChanged);
            }
            case 2: {
                ConversationViewModel viewModel = (ConversationViewModel) this.first;
                ActionCallback onBackClick = (ActionCallback) this.second;
                ActionCallback openMessageUrl = (ActionCallback) this.third;
                ActionCallback onClick = (ActionCallback) this.eighth;
                ValueCallback onCountClick = (ValueCallback) this.fourth;
                ValueCallback onTriggerClick = (ValueCallback) this.fifth;
                ValueCallback onTriggerSearch = (ValueCallback) this.sixth;
                ValueCallback onDispose = (ValueCallback) this.seventh;
                Composer restartKey = (Composer) arg1;
                int backedChanged = (Integer) arg2;
                // The callee's return value is handed back as is instead of Unit.
                return ConversationScreenKt.n0(viewModel, this.modifier, onBackClick, openMessageUrl, onClick, onCountClick, onTriggerClick, onTriggerSearch, onDispose, this.changedFlags, this.defaultFlags, restartKey, backedChanged);
            }
            default: {
                HomeUiState.Content state = (HomeUiState.Content) this.first;
                ActionCallback onConversationStartClick = (ActionCallback) this.second;
                ActionCallback closeSearch = (ActionCallback) this.third;
                ActionCallback onBackClick = (ActionCallback) this.seventh;
                ValueCallback openMessageUrl = (ValueCallback) this.fourth;
                ActionCallback onClick = (ActionCallback) this.eighth;
                ValueCallback onCountClick = (ValueCallback) this.fifth;
                ValueCallback onTriggerClick = (ValueCallback) this.sixth;
                Composer restartKey = (Composer) arg1;
                int backedChanged = (Integer) arg2;
                // This default branch also catches any kind outside 0 to 2.
                return HomeContentScreenKt.i(this.modifier, state, onConversationStartClick, closeSearch, onBackClick, openMessageUrl, onClick, onCountClick, onTriggerClick, this.changedFlags, this.defaultFlags, restartKey, backedChanged);
            }
        }
    } 
}
