/*
 * Renders one row of a lazy list of chat messages; the list calls it with the item scope, the row
 * index, the Composer and a changed mask. It records whether the scope and index changed and skips
 * the row when the mask allows. Otherwise it emits one full-width layout node that hosts
 * ChatComposables.MessageItem for the message at that index, passing content, jobId and callback
 * through unchanged.
 */
package app.job.compose;

import fm.MessageDirection;
import app.chat.ui.ChatComposables;
import app.db.entities.Message;

import app.compose.wrap.p2_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import java.util.List;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class JobListItem implements Function4 {
    public final Function1 callback;
    public final List jobs;
    public final Function2 content;
    public final String jobId;

    public JobListItem(List list, Function2 function2, String str, Function1 callback) {
        this.jobs = list;
        this.content = function2;
        this.jobId = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3, Object o4) {
        LazyItemScope itemScope = (LazyItemScope) o;
        int index = ((Number) o2).intValue();
        Composer composer = (Composer) o3;
        int changed = ((Number) o4).intValue();
        // Bits 2 and 4 hold the scope's state and bits 16 and 32 hold the index's state. The
        // Composer is only asked about a value when the caller left both of that value's bits
        // clear.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(itemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Masking with 147 keeps bits 1, 2, 16 and 128, and only a result of 146 passes false. For
        // example, an incoming 128 with nothing changed becomes 146, so the row may be skipped. An
        // incoming 0 becomes 18, so the row is drawn.
        if (composerImpl.shouldExecute((changed & 147) != 146, changed & 1)) {
            Message message = (Message) jobs.get(index);
            composerImpl.startReplaceGroup(-1574387605);
            Modifier fillModifier = p2_2.c(r3.o_2.X, 1.0F);
            // outbound messages are aligned to the other side than inbound ones
            MeasurePolicy measurePolicy = c2.r_2.d(message.direction == MessageDirection.OUTBOUND ? r3.c_2.u0 : r3.c_2.s0, false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = r3.a_2.c(composerImpl, fillModifier);
            Function0 nodeFactory = r4.g_2.b;
            // The existing node is reused when recomposing, and a node is created only while
            // inserting. The endNode and endReplaceGroup calls below must close these in reverse
            // order.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            app.compose.state.v_2.F(composerImpl, r4.g_2.f, measurePolicy);
            app.compose.state.v_2.F(composerImpl, r4.g_2.e, localMap);
            app.compose.state.v_2.x(composerImpl, keyHash, r4.g_2.g);
            app.compose.state.v_2.B(composerImpl, r4.g_2.h);
            app.compose.state.v_2.F(composerImpl, r4.g_2.d, materialized);

            ChatComposables.MessageItem(message, content, jobId, callback, composerImpl, 0);
            composerImpl.endNode();
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
