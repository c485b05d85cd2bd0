package app.job.compose;

import app.chat.model.MessageDirection;
import app.chat.ui.ChatComposables;
import app.db.entities.ChatMessage;

import app.compose.wrap.p2_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.state.v1_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import java.util.List;

import p4.r0_2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

/**
 * Lazy list item body: draws jobs[index] as a chat message inside a full-width box.
 */
public final class JobListItem implements Function4 {
    public final gp.c_2 callback;
    public final List jobs;
    public final Function2 content;
    public final String jobId;

    public JobListItem(List list, Function2 function2, String str, gp.c_2 callback) {
        this.jobs = list;
        this.content = function2;
        this.jobId = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3, Object o4) {
        e2.d_2 itemScope = (e2.d_2) o;
        int index = ((Number) o2).intValue();
        Composer composer = (Composer) o3;
        int changed = ((Number) o4).intValue();
        // When the caller left the scope bits unset, compute them: 4 if the scope changed, 2 if
        // not. Same for index in bits 16/32.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).f(itemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= ((ComposerImpl) composer).d(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Skip the whole item when nothing changed: (changed & 147) == 146 means both inputs
        // unchanged and the skip bit clear.
        if (composerImpl.Q(changed & 1, (changed & 147) != 146)) {
            // The index must be within jobs and its element a ChatMessage, or this throws.
            ChatMessage message = (ChatMessage) jobs.get(index);
            composerImpl.Z(-1574387605);
            Modifier fillModifier = p2_2.c(r3.o_2.X, 1.0F);
            // outbound messages are aligned to the other side than inbound ones
            r0_2 measurePolicy = c2.r_2.d(message.direction == MessageDirection.OUTBOUND ? r3.c_2.u0 : r3.c_2.s0, false);
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.l();
            Modifier materialized = r3.a_2.c(composerImpl, fillModifier);
            r4.f_2 nodeFactory = r4.g_2.b;
            composerImpl.d0();
            // While inserting, create a new node; otherwise reuse the existing one.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.n0();
            }
            c3.v_2.F(composerImpl, r4.g_2.f, measurePolicy);
            c3.v_2.F(composerImpl, r4.g_2.e, localMap);
            c3.v_2.x(composerImpl, keyHash, r4.g_2.g);
            c3.v_2.B(composerImpl, r4.g_2.h);
            c3.v_2.F(composerImpl, r4.g_2.d, materialized);

            ChatComposables.MessageItem(message, content, jobId, callback, composerImpl, 0);
            // Closes the node and the group; both must match the opens above or composition state
            // breaks.
            composerImpl.p(true);
            composerImpl.p(false);
        } else {
            composerImpl.T();
        }
        return Unit.INSTANCE;
    }
}
