/*
 * Packs one of twenty-two numbered composable calls, plus a default, into a two-argument function
 * object. The constructors store a kind, two arguments and a changed mask. Later, invoke receives
 * the Composer and a boxed Integer, casts arg0 and arg1 back to the types the chosen case expects,
 * and calls that composable. Most cases return Unit. Cases 7 to 13 instead return whatever the
 * called function returns. A kind with no case of its own falls through to the default, which
 * renders TextLabel.show.
 */
package app.compose.state;

import android.content.Context;
import androidx.compose.runtime.Composer;

import attachments.AttachmentItems;
import app.dispatch.TextResolver;
import app.model.Message2;
import composition.ComposableBlock;
import kotlin.Unit;
import flow.FlowUtils;
import functions.ActionCallback;
import functions.BinaryFunction;
import kotlin.jvm.functions.Function3;
import functions.ValueCallback;
import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.m5.ConfigurableIntercomThemeKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.home.ui.components.SpacesCardKt;
import io.intercom.android.sdk.m5.home.ui.components.TicketLinksCardKt;
import io.intercom.android.sdk.m5.notification.ChatFullNotificationKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.OpenMessengerResponse;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import app.ui.composables.LazyItemList;
import app.dispatch5.ItemListContent;
import app.jobsummary.JobSummaryKt;
import labels.ButtonLabels;
import app.ui.compose2.ButtonState;
import app.ui.compose2.TextLabel;
import overlays.OverlayItems;
import pickers.PickerSheets;
import screens.ScreenContent;
import sections.SectionItems;
import specs.ItemProvider;
import texts.AnnotatedString;
import texts.ScreenState;
import ui.ComposeModifier;
import widgets.Panels;

import java.util.List;

public final class ContentLambda implements BinaryFunction {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    /**
     * Stored changed mask, used in different ways by different cases. Cases 0, 1, 16, 17 and 19 to
     * 22 pass updateChangedFlags(changed | 1). Cases 2 to 13 hand it on raw. Cases 15 and 18 pass
     * it raw beside flags computed from a constant. Case 14 ORs 1 after the call.
     */
    public final int changed;

    // kind selects the composable that invoke calls
    public ContentLambda(int changed, int kind, Object arg0, Object arg1) { this.kind = kind; this.arg0 = arg0; this.arg1 = arg1; this.changed = changed; }
    // 18) JobSummaryKt: (text, modifier)
    public ContentLambda(int changed, int unused, String text, ComposeModifier modifier) { this.kind = 18; this.changed = changed; this.arg0 = text; this.arg1 = modifier; }
    // 4) ItemProvider with the composer's skip check
    public ContentLambda(int changed, ItemProvider code, Object action) { this.kind = 4; this.arg0 = code; this.changed = changed; this.arg1 = action; }
    /**
     * Like the kind-4 constructor but takes the kind from the caller. The chosen case casts arg0
     * again, so the kind must name a case whose arg0 type the ItemProvider actually has, or invoke
     * throws ClassCastException.
     */
    public ContentLambda(ItemProvider code, int changed, Object action, int unused, int kind) { this.kind = kind; this.arg0 = code; this.changed = changed; this.arg1 = action; }
    // 15) PickerSheets: (onItemPicked, action)
    public ContentLambda(ActionCallback onItemPicked, BinaryFunction action, int changed, int unused) { this.kind = 15; this.arg0 = onItemPicked; this.arg1 = action; this.changed = changed; }

    @Override
    public Object invoke(Object composerObj, Object downObj) {
        // Dispatch is on kind alone. The argument types are not checked beyond the casts, so a
        // kind and argument mismatch fails at the first cast inside its case.
        switch (kind) {
            case 0: {
                androidx.appcompat.widget.w_2 onClick = (androidx.appcompat.widget.w_2) arg0;
                BinaryFunction icon = (BinaryFunction) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                // ORing 1 into changed sets its lowest bit before the mask is adjusted. For
                // example, a changed of 6 becomes 7.
                ComposeRuntime.provide(onClick, icon, composer, ComposeRuntime.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.appcompat.widget.w_2[] action = (androidx.appcompat.widget.w_2[]) arg0;
                BinaryFunction icon = (BinaryFunction) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                ComposeRuntime.withValues(action, icon, composer, ComposeRuntime.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                LazyItemList state = (LazyItemList) arg0;
                Object function = arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                // Flags come from the constant 1, not from changed. The stored changed value
                // travels as renderItem's first argument instead.
                int flags = ComposeRuntime.updateChangedFlags(1);
                state.renderItem(changed, function, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                OverlayItems overlays = (OverlayItems) arg0;
                Object action = arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(1);
                overlays.renderItem(changed, action, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                ItemProvider code = (ItemProvider) arg0;
                Object action = arg1;
                Composer composer = (Composer) composerObj;
                // Unlike most cases, the incoming int is used here, to decide whether to compose
                // or skip.
                int flags = ((Integer) downObj).intValue();
                // The low two bits decide dirtiness. Flags 2 (binary 10) gives dirty false. Flags
                // 0, 1 and 3 give dirty true.
                boolean dirty = (flags & 3) != 2;
                // Only bit 0 is forwarded as force. For example, flags 3 gives force 1 and dirty
                // true, while flags 2 gives force 0 and dirty false.
                int force = flags & 1;
                // The composer is cast to LineItemGroup so shouldCompose and skipGroup are
                // available. Any other Composer fails here.
                LineItemGroup group = (LineItemGroup) composer;
                if (group.shouldCompose(force, dirty)) {
                    // Composes with flags 0, passing the raw changed value as the first argument
                    // and the group as the composer.
                    code.renderItem(changed, action, group, 0);
                } else {
                    // When the group declines to compose, the item is skipped rather than
                    // rendered.
                    group.skipGroup();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                SectionItems arg = (SectionItems) arg0;
                Object bt = arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(1);
                arg.renderItem(changed, bt, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                AttachmentItems atts = (AttachmentItems) arg0;
                Object bt = arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(1);
                atts.renderItem(changed, bt, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                AppConfig appConfig = (AppConfig) arg0;
                BinaryFunction content = (BinaryFunction) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                // Cases 7 to 13 share one pattern. They pass arg0, arg1, the raw changed value,
                // the composer and the incoming int straight to a static function from an imported
                // Kt class, and return its result.
                return ConfigurableIntercomThemeKt.a(appConfig, content, changed, composer, flags);
            }
            case 8: {
                String message = (String) arg0;
                List links = (List) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                return FooterNoticeKt.b(message, links, changed, composer, flags);
            }
            case 9: {
                OpenMessengerResponse.NewConversationData.HomeCard card = (OpenMessengerResponse.NewConversationData.HomeCard) arg0;
                ActionCallback onCardClicked = (ActionCallback) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                return NewConversationCardKt.b(card, onCardClicked, changed, composer, flags);
            }
            case 10: {
                HomeCards.HomeSpacesData spacesData = (HomeCards.HomeSpacesData) arg0;
                ValueCallback navigateToSpace = (ValueCallback) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                return SpacesCardKt.a(spacesData, navigateToSpace, changed, composer, flags);
            }
            case 11: {
                HomeCards.HomeTicketLinksData ticketLinksData = (HomeCards.HomeTicketLinksData) arg0;
                ValueCallback navigateToTicket = (ValueCallback) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                return TicketLinksCardKt.a(ticketLinksData, navigateToTicket, changed, composer, flags);
            }
            case 12: {
                Conversation conversation = (Conversation) arg0;
                Context appContext = (Context) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                return ChatFullNotificationKt.e(conversation, appContext, changed, composer, flags);
            }
            case 13: {
                ComposeModifier modifier = (ComposeModifier) arg0;
                Function3 colorScheme = (Function3) arg1;
                Composer composer = (Composer) composerObj;
                int flags = ((Integer) downObj).intValue();
                return PostActivityV2Kt.a(modifier, colorScheme, changed, composer, flags);
            }
            case 14: {
                ComposableBlock content = (ComposableBlock) arg0;
                Object columnProperties = arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                // Here the OR is applied after updateChangedFlags, not before. For example,
                // changed 4 yields updateChangedFlags(4) | 1 instead of updateChangedFlags(5).
                int flags = ComposeRuntime.updateChangedFlags(changed) | 1;
                content.render(columnProperties, composer, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                ActionCallback onItemPicked = (ActionCallback) arg0;
                BinaryFunction action = (BinaryFunction) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                // Flags come from the constant 7, while changed is passed separately as the third
                // argument to MediaPickerSheet.
                int flags = ComposeRuntime.updateChangedFlags(7);
                PickerSheets.MediaPickerSheet(onItemPicked, action, changed, composer, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                AnnotatedString screen = (AnnotatedString) arg0;
                List elements = (List) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                // Cases 16, 17 and 19 to 21 all compute updateChangedFlags(changed | 1) and pass
                // only those flags, without the raw changed value.
                int flags = ComposeRuntime.updateChangedFlags(changed | 1);
                ItemListContent.ItemListContent(screen, elements, composer, flags);
                return Unit.INSTANCE;
            }
            case 17: {
                Message2 screen = (Message2) arg0;
                String defaultExpandedText = (String) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(changed | 1);
                FlowUtils.showMessage(screen, defaultExpandedText, composer, flags);
                return Unit.INSTANCE;
            }
            case 18: {
                String defaultExpandedText = (String) arg0;
                ComposeModifier defaultCollapsedText = (ComposeModifier) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(1);
                // The argument order differs from the other cases: the composer comes before the
                // raw changed value, and flags from updateChangedFlags(1) come last.
                JobSummaryKt.labeledSection(defaultExpandedText, defaultCollapsedText, composer, changed, flags);
                return Unit.INSTANCE;
            }
            case 19: {
                ScreenContent screen = (ScreenContent) arg0;
                Object state = arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(changed | 1);
                screen.render(state, composer, flags);
                return Unit.INSTANCE;
            }
            case 20: {
                ComposeModifier modifier = (ComposeModifier) arg0;
                ValueCallback content = (ValueCallback) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(changed | 1);
                Panels.show(modifier, content, composer, flags);
                return Unit.INSTANCE;
            }
            case 21: {
                ButtonState viewState = (ButtonState) arg0;
                TextResolver errorReporter = (TextResolver) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(changed | 1);
                ButtonLabels.render(viewState, errorReporter, composer, flags);
                return Unit.INSTANCE;
            }
            // Reached by kind 22 and by any value outside 0 to 21, so arg0 must be a ScreenState
            // and arg1 a BinaryFunction.
            default: {
                ScreenState screen = (ScreenState) arg0;
                BinaryFunction content = (BinaryFunction) arg1;
                Composer composer = (Composer) composerObj;
                ((Integer) downObj).intValue();
                int flags = ComposeRuntime.updateChangedFlags(changed | 1);
                TextLabel.show(screen, content, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
