/*
 * Packs one of nine numbered composable calls, plus a default, into a two-argument function
 * object. The fields hold three object arguments, a boolean and two bit masks. invoke receives the
 * Composer and a boxed Integer, casts the fields back for the chosen kind, and calls the matching
 * composable. Cases 0 and the default recompute the changed flags and return Unit, ignoring the
 * incoming int. Cases 1 to 8 forward both masks and the incoming int raw, and return the callee's
 * result.
 */
package app.compose.wrap;

import android.net.Uri;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import composition.ComposableBlock;
import kotlin.Unit;
import functions.ActionCallback;
import functions.BinaryFunction;
import kotlin.jvm.functions.Function3;
import functions.ValueCallback;
import io.intercom.android.sdk.m5.components.IntercomPrimaryButtonKt;
import io.intercom.android.sdk.m5.conversation.ui.components.AnswerInfoDialogKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BigTicketCardKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxEmptyScreenKt;
import io.intercom.android.sdk.models.AiAnswerInfo;
import io.intercom.android.sdk.models.EmptyState;
import io.intercom.android.sdk.survey.block.BlockRenderData;
import io.intercom.android.sdk.tickets.TicketDetailContentKt;
import io.intercom.android.sdk.tickets.TicketDetailState;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketCardKt;
import io.intercom.android.sdk.tickets.list.ui.TicketRowData;
import io.intercom.android.sdk.tickets.list.ui.TicketRowKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;
import measure.PreviewMode;
import messages.MessageText;
import ui.ComposeColors;
import ui.ComposeModifier;

public final class ComposableLambda implements BinaryFunction {
    public final int kind;
    /**
     * first holds the case's main data object, except in kind 2, where it holds onDismiss and the
     * AiAnswerInfo sits in second.
     */
    public final Object first;
    /**
     * A ComposeModifier in every case except kind 2.
     */
    public final Object second;
    /**
     * The single boolean argument. Each case places it in the callee's own position, for example
     * before third in kinds 6 and 8 but after it in kinds 5 and 7.
     */
    public final boolean flag;
    public final Object third;
    /**
     * Forwarded raw in kinds 1 to 8. In kinds 0 and the default it is ORed with 1 and passed
     * through updateChangedFlags.
     */
    public final int changedBits;
    /**
     * Forwarded unchanged in every case.
     */
    public final int defaultBits;

    // 1) IntercomPrimaryButtonKt: (text, modifier, enabled, icon)
    public ComposableLambda(ActionCallback text, ComposeModifier modifier, boolean enabled, Function3 icon, int changedBits, int defaultBits) { this.kind = 1; this.first = text; this.second = modifier; this.flag = enabled; this.third = icon; this.changedBits = changedBits; this.defaultBits = defaultBits; }
    // 2) AnswerInfoDialogKt: (aiAnswerInfo, isShowing, onDismiss, onClick)
    public ComposableLambda(AiAnswerInfo aiAnswerInfo, boolean isShowing, ActionCallback onDismiss, ActionCallback onClick, int changedBits, int defaultBits) { this.kind = 2; this.second = aiAnswerInfo; this.flag = isShowing; this.first = onDismiss; this.third = onClick; this.changedBits = changedBits; this.defaultBits = defaultBits; }
    // 4) InboxEmptyScreenKt: (emptyState, showSnippet, onConversationClick, modifier)
    public ComposableLambda(EmptyState emptyState, boolean showSnippet, ActionCallback onConversationClick, ComposeModifier modifier, int changedBits, int defaultBits) { this.kind = 4; this.first = emptyState; this.flag = showSnippet; this.third = onConversationClick; this.second = modifier; this.changedBits = changedBits; this.defaultBits = defaultBits; }
    // 3) BigTicketCardKt: (state, onTicketCardClick, isMe, modifier)
    public ComposableLambda(TicketDetailState.TicketDetailContentState state, ActionCallback onTicketCardClick, boolean isMe, ComposeModifier modifier, int changedBits, int defaultBits) { this.kind = 3; this.first = state; this.third = onTicketCardClick; this.flag = isMe; this.second = modifier; this.changedBits = changedBits; this.defaultBits = defaultBits; }
    // Other kinds: the caller passes the kind that invoke switches on
    public ComposableLambda(ComposeModifier modifier, Object first, Object third, boolean flag, int changedBits, int defaultBits, int kind) { this.kind = kind; this.second = modifier; this.first = first; this.third = third; this.flag = flag; this.changedBits = changedBits; this.defaultBits = defaultBits; }
    /**
     * Stores the same fields as the constructor above. The boolean and third are swapped in the
     * parameter list, so the overload is picked by where the boolean sits.
     */
    public ComposableLambda(ComposeModifier modifier, Object first, boolean flag, Object third, int changedBits, int defaultBits, int kind) { this.kind = kind; this.second = modifier; this.first = first; this.flag = flag; this.third = third; this.changedBits = changedBits; this.defaultBits = defaultBits; }

    @Override
    public final Object invoke(Object obj, Object downObj) {
        switch (kind) {
            case 0: {
                ComposeModifier modifier = (ComposeModifier) second;
                ComposeColors color = (ComposeColors) first;
                ComposableBlock content = (ComposableBlock) third;
                Composer composer = (Composer) obj;
                Integer num = (Integer) downObj;
                // The unboxed value is discarded. The line only enforces that downObj is a
                // non-null Integer.
                num.intValue();
                // For example, changedBits 0 becomes updateChangedFlags(1), and changedBits 6
                // becomes updateChangedFlags(7).
                int updated = ComposeRuntime.updateChangedFlags(changedBits | 1);
                ModifierBuilder.build(modifier, color, flag, content, composer, updated, defaultBits);
                return Unit.INSTANCE;
            }
            case 1: {
                ActionCallback text = (ActionCallback) first;
                ComposeModifier modifier = (ComposeModifier) second;
                Function3 icon = (Function3) third;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                // Kinds 1 to 8 pass both masks raw before the composer, then the incoming int
                // last, and return whatever the callee returns.
                return IntercomPrimaryButtonKt.b(text, modifier, flag, icon, changedBits, defaultBits, composer, flags);
            }
            case 2: {
                AiAnswerInfo info = (AiAnswerInfo) second;
                boolean isShowing = flag;
                ActionCallback onDismiss = (ActionCallback) first;
                ActionCallback onClick = (ActionCallback) third;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                // The boolean comes second here, right after the AiAnswerInfo read from second.
                return AnswerInfoDialogKt.f(info, isShowing, onDismiss, onClick, changedBits, defaultBits, composer, flags);
            }
            case 3: {
                TicketDetailState.TicketDetailContentState state = (TicketDetailState.TicketDetailContentState) first;
                ActionCallback onTicketCardClick = (ActionCallback) third;
                boolean isMe = flag;
                ComposeModifier modifier = (ComposeModifier) second;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                return BigTicketCardKt.b(state, onTicketCardClick, isMe, modifier, changedBits, defaultBits, composer, flags);
            }
            case 4: {
                EmptyState emptyState = (EmptyState) first;
                ActionCallback onConversationClick = (ActionCallback) third;
                boolean showSnippet = flag;
                ComposeModifier modifier = (ComposeModifier) second;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                return InboxEmptyScreenKt.a(emptyState, showSnippet, onConversationClick, modifier, changedBits, defaultBits, composer, flags);
            }
            case 5: {
                ComposeModifier modifier = (ComposeModifier) second;
                TicketDetailState.TicketDetailContentState state = (TicketDetailState.TicketDetailContentState) first;
                ValueCallback onViewAttachment = (ValueCallback) third;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                // flag goes after onViewAttachment and before the masks.
                return TicketDetailContentKt.h(modifier, state, onViewAttachment, flag, changedBits, defaultBits, composer, flags);
            }
            case 6: {
                ComposeModifier modifier = (ComposeModifier) second;
                BlockRenderData data = (BlockRenderData) first;
                ActionCallback onClick = (ActionCallback) third;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                // flag goes before onClick here, unlike kinds 5 and 7.
                return CreateTicketCardKt.a(modifier, data, flag, onClick, changedBits, defaultBits, composer, flags);
            }
            case 7: {
                ComposeModifier modifier = (ComposeModifier) second;
                TicketRowData ticket = (TicketRowData) first;
                TicketRowHandler onClick = (TicketRowHandler) third;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                return TicketRowKt.b(modifier, ticket, onClick, flag, changedBits, defaultBits, composer, flags);
            }
            case 8: {
                ComposeModifier modifier = (ComposeModifier) second;
                Uri imageUri = (Uri) first;
                PreviewMode onClick = (PreviewMode) third;
                Composer composer = (Composer) obj;
                int flags = ((Integer) downObj).intValue();
                return PreviewUriKt.i(modifier, imageUri, flag, onClick, changedBits, defaultBits, composer, flags);
            }
            // Reached by kind 9 and by any kind outside 0 to 8, so first must be a String and
            // third a ValueCallback.
            default: {
                ComposeModifier modifier = (ComposeModifier) second;
                String message = (String) first;
                ValueCallback onLinkClick = (ValueCallback) third;
                Composer composer = (Composer) obj;
                Integer num = (Integer) downObj;
                num.intValue();
                // As in case 0, the incoming int is ignored and the flags are rebuilt from
                // changedBits with bit 0 set.
                int updated = ComposeRuntime.updateChangedFlags(changedBits | 1);
                MessageText.show(modifier, message, onLinkClick, flag, composer, updated, defaultBits);
                return Unit.INSTANCE;
            }
        }
    }
}
