package app.job.compose;

/*
 * Library-only branch of ConversationScaffoldLambda, moved here unchanged; this file is not built.
 * It repeats Intercom's conversation screen (ConversationRoute.show with its text resolver,
 * params, metadata, scope, button state and focus controller); the served Intercom SDK does this.
 * The switch keeps the chat input (index 0) and the job score content (index 1).

import app.dispatch.ActionDispatcher;
import app.dispatch.TextResolver;
import app.util.ConversationParams;
import focus.FocusController;
import app.ui.compose2.ButtonState;
import material.ConversationMetadata;
import material.ConversationRoute;
import app.ui.compose2.ConversationScope;

            // Every other index forwards the slots to ConversationRoute.show. Here the first slot
            // must hold a Long.
            default:
                Composer composer3 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                ConversationRoute.show((Long) this.first, (ValueCallback) this.second, (TextResolver) this.third, (ConversationParams) this.fourth, (ConversationMetadata) this.fifth, (ConversationScope) this.sixth, (ButtonState) this.seventh, (FocusController) this.eighth, composer3, ComposeRuntime.updateChangedFlags(1));
                return Unit.INSTANCE;
*/
