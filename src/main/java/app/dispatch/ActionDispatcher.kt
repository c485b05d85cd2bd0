/*
 * Bundles many unrelated small actions into one no-argument function. Each instance captures a
 * case number and two values, and invoke() branches on classId, casts first and second to the
 * types that branch needs, and runs it. The branches cover accessibility listener cleanup, state
 * updates, image decoding, building a descriptor or a name map, and forwarding to SDK helpers.
 * Whoever constructs an instance must pair each classId with values of the matching types. Nothing
 * is checked until invoke(), where a mismatched value makes the cast throw.
 */
package app.dispatch

import android.content.Context
import android.graphics.ImageDecoder
import android.os.Build
import android.view.Window
import android.view.accessibility.AccessibilityManager
import io.intercom.android.sdk.blocks.ConversationRatingCard
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.m5.conversation.utils.audio.AudioPermissionHandlerKt
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsRow
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRowComponentKt
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt
import io.intercom.android.sdk.m5.home.ui.HomeScreenKt
import io.intercom.android.sdk.models.CountryAreaCode
import io.intercom.android.sdk.models.PoweredBy
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestionKt
import io.intercom.android.sdk.ui.coil.PdfDecoder
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.State
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of several small callbacks, selected by [classId], on the two captured values.
 */
class ActionDispatcher(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Any? {
    /**
     * Each branch's last expression is the return value. The side-effect cases return Unit and
     * case 1 returns true. Other cases return the delegated call's result, the built descriptor or
     * map, or the decoded drawable.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> {
            // Unregisters the listener itself first, then its optional touch-exploration listener
            // held in s0; a null s0 is skipped.
            val listener = first as a3.v1_2
            val manager = second as AccessibilityManager
            manager.removeAccessibilityStateChangeListener(listener)
            val touchListener = listener.s0
            if (touchListener != null) {
                manager.removeTouchExplorationStateChangeListener(touchListener)
            }
            // The third removal runs only on API 33 and later, and only when t0 is set.
            if (Build.VERSION.SDK_INT >= 33) {
                val servicesListener = listener.t0
                if (servicesListener != null) {
                    a3.s1_2.b(manager, a3.r1_2.j(servicesListener))
                }
            }
            Unit
        }
        1 -> {
            val scope = first as CoroutineScope
            val state = second as z2.q9_2
            // This case yields true after the call, whatever the call does.
            rp.y_2.x(scope, null, null, a3.q0(state, null, 0), 3)
            true
        }
        2 -> {
            val impl = first as tb.r_2
            val id = second as UUID
            val database = impl.c
            // The task built from impl and id is handed to database.p before tb.i_2.b runs with
            // impl's b, c and e fields, so the second call always follows the first.
            val task = aj.c_2(2, impl, id)
            database.p(ll.k_2(24, task))
            tb.i_2.b(impl.b, impl.c, impl.e)
            Unit
        }
        3 -> {
            val view = first as FocusManager
            val node = second as SoftwareKeyboardController?
            w3.m.a(view)
            // The keyboard controller may be null; w3.m.a still runs on the focus manager in that
            // case.
            if (node != null) {
                (node as s4.i1_2).a()
            }
            Unit
        }
        4 -> {
            val holder = first as a4.b_2
            val callback = second as c3.c2_2
            // The callback runs only when the value read from holder.Y is exactly 0.
            if ((holder.Y as k3.a_2).get() == 0) {
                callback.invoke()
            }
            Unit
        }
        5 -> {
            val set = first as r1.l0_2
            val consumer = second as c3.b0_2
            val elements = set.b
            val metadata = set.a
            // Groups run from 0 to size - 2, so the final metadata word is never read. An array
            // with fewer than two words makes lastIndex negative, and nothing is visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var index = 0
                // Walks the metadata groups and passes each occupied slot's element on.
                while (true) {
                    var slot = metadata[index]
                    // A group is skipped when all eight of its bytes have the top bit set and the
                    // lowest bit clear, since none of those bytes can pass the under-128 test
                    // below.
                    if ((((slot.inv() shl 7) and slot) and -9187201950435737472L) != -9187201950435737472L) {
                        // count is 8 for every group before lastIndex and 7 for the last one. With
                        // lastIndex 1, index 0 gives inv(-1) = 0, shifted 0, count 8. Index 1
                        // gives inv(0) = -1, unsigned shift 31 gives 1, count 7.
                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                        for (offset in 0 until count) {
                            // A low byte under 128 marks a slot whose element is passed on. The
                            // element index is group * 8 + offset, so group 1, offset 3 reads
                            // elements[11].
                            if ((slot and 0xffL) < 128L) {
                                consumer.z(elements[(index shl 3) + offset])
                            }
                            slot = slot shr 8
                        }
                        // Only the last group has count 7, so this break ends the walk after its
                        // partial scan. A skipped last group ends at the index check instead.
                        if (count != 8) {
                            break
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            Unit
        }
        // Cases 6 and 7 only store the second value into a field of the first.
        6 -> {
            (first as e.h_2).Z = second as () -> Unit
            Unit
        }
        7 -> {
            (first as e.j_2).s0 = second as (Any?, Any?) -> Any?
            Unit
        }
        // Cases 8, 13 and 14 share one shape. Each reads the state's current value, reads params
        // from a nested value of owner, and pairs them through a5.a_2. It then returns what the
        // owner-specific call gives for that value and pair.
        8 -> {
            val state = first as c3.i0_2
            val owner = second as f2.x_2
            val value = state.value as f2.g_2
            val params = owner.d.f.value as lp.d_2
            val pair = a5.a_2(params, value)
            f2.h_2(owner, value, pair)
        }
        9 -> {
            (first as fa.o_2).e(second as ea.i_2, false)
            Unit
        }
        10 -> {
            val registry = first as o3.e_2
            val holder = second as o3.b_2
            // Passes an empty map along with registry and holder, and returns the call's result.
            g2.k1_2(registry, emptyMap(), holder)
        }
        11 -> {
            val decoder = first as gc.w_2
            val ref = second as kotlin.jvm.internal.t_2
            // decoderRef starts null and is handed to the gc.u_2 callback. The finally block
            // closes whatever ImageDecoder it holds by then and skips a null.
            val decoderRef = Ref.ObjectRef<ImageDecoder?>()
            var source: gc.x_2 = decoder.a
            val peeked = source.m0()
            // When either check on a peek of the source passes, the source is replaced by one
            // rebuilt from a fresh peek and the decoder's context.
            if (peeked.f0(0L, gc.r_2.b) || peeked.f0(0L, gc.r_2.a)) {
                val buffered = zq.b_2.c(gc.q_2(source.m0()))
                val context = decoder.b.a
                val contextHolder = fa.p_2(context, 2)
                source = gc.z_2(buffered, contextHolder, null)
            }
            // The decoded drawable is this case's return value. Both closes run even if decoding
            // throws, and the source closed is whichever one was chosen above.
            try {
                ImageDecoder.decodeDrawable(decoder.a(source), gc.u_2(decoderRef, decoder, ref))
            } finally {
                decoderRef.element?.close()
                source.close()
            }
        }
        12 -> {
            val serializer = first as gq.w_2
            val serialName = second as String
            val values = serializer.a
            // The descriptor is sized to the number of values and receives each value's name in
            // array order, each with false.
            val descriptor: gq.w0_2 = gq.v_2(serialName, values.size)
            for (value in values) {
                descriptor.k(value.name, false)
            }
            descriptor
        }
        13 -> {
            val state = first as c3.i0_2
            val owner = second as h2.x_2
            val value = state.value as h2.d_2
            val params = (owner.c.w0 as g2.q0).value as lp.d_2
            val pair = a5.a_2(params, value)
            h2.e_2(owner, value, pair)
        }
        14 -> {
            val state = first as c3.i0_2
            val owner = second as i2.c0_2
            val value = state.value as i2.p_2
            val params = (owner.d.u0 as g2.q0).value as lp.d_2
            val pair = a5.a_2(params, value)
            i2.q_2(owner, value, pair)
        }
        15 -> ConversationRatingCard.a(first as ConversationRatingCard, second as Context)
        16 -> AudioPermissionHandlerKt.d(first as () -> Unit, second as MutableState<Any?>)
        17 -> ArticleResultRowComponentKt.a(
            first as (Any?) -> Unit,
            second as ArticleSearchResultRow.ArticleResultRow
        )
        18 -> ArticleRowComponentKt.a(
            first as (Any?) -> Unit,
            second as CollectionDetailsRow.ArticleRow
        )
        19 -> CollectionRowComponentKt.a(
            first as (Any?) -> Unit,
            second as CollectionRowData
        )
        20 -> HomeScreenKt.d(first as Window, second as State<Any?>)
        21 -> HomeScreenKt.b(first as PoweredBy, second as Context)
        22 -> ChoicePillKt.f(
            first as (Any?) -> Unit,
            second as String
        )
        23 -> EmojiQuestionKt.b(
            first as (Any?) -> Unit,
            second as SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.EmojiRatingOption
        )
        24 -> PdfDecoder.a(first as PdfDecoder, second as kotlin.jvm.internal.t_2)
        25 -> MediaPickerButtonKt.c(first as () -> Unit, second as ActivityResultLauncher<Intent>)
        26 -> TextAttributeCollectorKt.e(first as AttributeData, second as CountryAreaCode)
        27 -> {
            val descriptor = first as eq.g_2
            val json = second as hq.c_2
            // Maps each alternative name to the index of the element that declares it, in element
            // order.
            val map = LinkedHashMap<String, Int>()
            iq.k_2.m(descriptor, json)
            val elementCount = descriptor.f()
            for (index in 0 until elementCount) {
                val annotations = descriptor.h(index)
                val matching = ArrayList<Any?>()
                for (annotation in annotations) {
                    if (annotation is hq.t_2) {
                        matching.add(annotation)
                    }
                }
                // An element counts only when exactly one of its annotations is hq.t_2. With none
                // or several, the element is skipped.
                val namesAnnotation = (if (matching.size == 1) matching.get(0) else null) as hq.t_2?
                if (namesAnnotation == null) {
                    continue
                }
                val names = namesAnnotation.names
                if (names != null) {
                    for (name in names) {
                        val kind = if (descriptor.e() == eq.l.e) "enum value" else "property"
                        // A name seen before, on another element or earlier in the same list,
                        // throws. For example, if element 0 names a and element 2 also names a,
                        // the message cites elements 2 and 0.
                        if (map.containsKey(name)) {
                            val message = "The suggested name '" + name + "' for " + kind + " " + descriptor.g(index) +
                                " is already one of the names for " + kind + " " +
                                descriptor.g((map.getValue(name) as Number).toInt()) + " in " + descriptor
                            throw cq.i_2(message)
                        }
                        map.put(name, index)
                    }
                }
            }
            // When no names were collected, an empty map is returned instead of the LinkedHashMap.
            if (map.isEmpty()) emptyMap<String, Int>() else map
        }
        28 -> {
            val holder = first as en.f_2
            val state = second as MutableState<Any?>
            // holder.q is cleared before state is set to true.
            holder.q.value = false
            state.value = true
            Unit
        }
        else -> {
            // Every classId not matched above, negatives included, lands here.
            val value = first as h5.v_2
            val state = second as MutableState<Any?>
            // state is written only when b differs by c5.p0_2.b or c differs, so an equal value
            // leaves state unwritten.
            val changed = !c5.p0_2.b(value.b, (state.value as h5.v_2).b) || (value.c != (state.value as h5.v_2).c)
            if (changed) {
                state.value = value
            }
            Unit
        }
    }
}
