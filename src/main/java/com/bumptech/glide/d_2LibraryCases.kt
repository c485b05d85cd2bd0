package com.bumptech.glide

// Library-only members of d_2, moved aside unchanged: they repeat Compose foundation layout, androidx.core
// WindowCompat and BundleCompat, media3 extractor and cue helpers, constraintlayout curve fitting, OkHttp
// and Glide helpers and Kotlin regex internals; the served libraries do this themselves.
// Kept out of the build (left-out.txt).

/*
import analytics.ByteText
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.Window
import app.dispatch.StateLambda
import app.dispatch.StatePropertyReference
import app.util3.ServiceLocator
import buffers.SourceReader
import collections.EmptyValues
import compat.BundleApi34
import coroutines.TaskScope
import cues.CueBuilder
import curves.ConstantCurve
import curves.LinearCurve
import curves.MultiCurve
import editor.EditorDragHandler
import editor.EditorLayout
import editor.EditorMeasurePolicy
import editor.EditorRestart
import editor.EditorScrollHandler
import editor.EditorState
import functions.ContentBlock
import geometry.RectBounds
import gestures.Axis
import gestures.InputSource
import http.DataHolder
import http.HeaderList
import java.io.IOException
import java.util.TreeSet
import java.util.regex.Matcher
import layout.LayoutPolicy
import layout.Layouts
import media.TrackEntry
import media.TrackGroup
import parsing.ByteReader
import platform.Locals
import reader.StateReader
import reflect.PropertyGetter
import runtime.ReadableState
import runtime.Remembered
import runtime.RuntimeToken
import runtime.StateHelpers
import runtime.UiComposer
import runtime.UiComposerImpl
import scroll.ScrollConfig
import scroll.ScrollModifiers
import session.PagingState
import session.SessionComponent
import session.SessionComponentImpl
import style.LayoutStyle
import text.MatcherMatch
import app.util.hex.StringUtils
import ui.EmptyModifier
import ui.UiModifier
import unit.ScreenDensity
import windowcompat.SystemBarsCompat

abstract class d_2LibraryCases {
    companion object {
        // Lays out the editor with its drag and scroll handling and registers itself for recomposition.
        @kotlin.jvm.JvmStatic
        fun a(
            state: EditorState,
            layout: EditorLayout,
            modifier: UiModifier,
            style: LayoutStyle,
            source: InputSource,
            scrollEnabled: Boolean,
            scrollConfig: ScrollConfig,
            primarySize: Float,
            secondarySize: Float,
            content: ContentBlock,
            composer: UiComposer,
            changed: Int,
            changed1: Int,
        ) {
            val orientation = Axis.Vertical
            val impl = composer as UiComposerImpl
            impl.startScope(-1904835166)
            // Each parameter owns a 3-bit slot in changed, starting at bit 1. A zero slot is
            // settled here by asking the composer: 4 if the value changed, 2 if not, shifted into
            // the slot.
            var flags = if ((changed and 6) == 0) (if (impl.changed(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                flags = flags or (if (impl.changedInt(0)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // Setting 0x200 in changed makes layout compare by identity through
                // changedInstance.
                val layoutChanged =
                    if ((changed and 0x200) == 0) impl.changed(layout) else impl.changedInstance(layout)
                flags = flags or (if (layoutChanged) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                flags = flags or (if (impl.changed(modifier)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                flags = flags or (if (impl.changed(style)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                flags = flags or (if (impl.changedBoolean(false)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                flags = flags or (if (impl.changed(source)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                flags = flags or (if (impl.changedBoolean(scrollEnabled)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                flags = flags or (if (impl.changed(scrollConfig)) 67108864 else 33554432)
            }
            // Example: primarySize sits at shift 27, so it adds 4 shl 27 = 536870912 when changed
            // and 268435456 otherwise.
            val dirty =
                if ((changed and 0x30000000) == 0) {
                    flags or (if (impl.changedFloat(primarySize)) 536870912 else 268435456)
                } else {
                    flags
                }
            // secondarySize and content take the first two slots of changed1.
            val flags1 =
                if ((changed1 and 6) == 0) {
                    changed1 or (if (impl.changedFloat(secondarySize)) 4 else 2)
                } else {
                    changed1
                }
            val dirty1 =
                if ((changed1 and 0x30) == 0) {
                    flags1 or (if (impl.changedInstance(content)) 32 else 16)
                } else {
                    flags1
                }
            // The body runs when bit 0 of dirty is set or any slot of dirty or dirty1 differs from
            // the unchanged value 2.
            if (impl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18)) {
                impl.startDefaults()
                if ((changed and 1) != 0 && !impl.defaultsInvalid()) {
                    impl.skipToGroupEnd()
                }
                impl.endDefaults()
                // stateBits is state's slot, reused by every state check below.
                val stateBits = dirty and 0xe
                val stateAndContentBits = (dirty1 and 0x70) or stateBits
                val updated = StateHelpers.rememberUpdated(content, impl)
                // This test recurs below: a slot of 4 forces a rebuild, a slot of 2 keeps the
                // stored value, and values such as 0 or 8 defer to the composer's own comparison.
                val stateChanged =
                    (((stateAndContentBits and 0xe) xor 6) > 4 && impl.changed(state)) ||
                        (stateAndContentBits and 6) == 4
                var getterValue = impl.rememberedValue()
                val empty = Remembered.EMPTY
                // Remembered.EMPTY marks a first pass, so the getter is always built once even if
                // nothing changed.
                if (stateChanged || getterValue === empty) {
                    val stateClass = ReadableState::class.java
                    val policy = RuntimeToken.DEFAULT_POLICY
                    val first = StateHelpers.derived(policy, StateReader(updated, 3))
                    val second = StateHelpers.derived(policy, StateLambda(13, first, state))
                    // The same remembered getter is handed to the measure policy, the drag
                    // modifier and place.
                    getterValue =
                        StatePropertyReference(0, 4, stateClass, second, "value", "getValue()Ljava/lang/Object;")
                    impl.updateRememberedValue(getterValue)
                }
                val getter = getterValue as PropertyGetter
                var scopeValue = impl.rememberedValue()
                // The task scope is created on the first pass only and survives all argument
                // changes.
                if (scopeValue === empty) {
                    scopeValue = StateHelpers.createScope(impl)
                    impl.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as TaskScope
                val density = impl.consume(Locals.density) as ScreenDensity
                val shifted6 = dirty shr 6
                val shifted12 = dirty shr 12
                // policyBits moves each input of the measure policy to its own slot: state 1–3,
                // style 7–9, the changedBoolean(false) slot 10–12, the changedInt(0) slot 13–15,
                // primarySize 16–18, secondarySize 19–21, layout 25–27. Example: layout's changed
                // value 256 becomes 256 shl 18 = 67108864.
                val policyBits =
                    (shifted6 and 0x1c00) or ((shifted6 and 0x380) or stateBits) or ((dirty shl 9) and 0xe000) or
                        (shifted12 and 0x70000) or ((dirty1 shl 18) and 0x380000) or ((dirty shl 18) and 0xe000000)
                val stateOrGetterChanged =
                    ((((policyBits and 0xe) xor 6) > 4 && impl.changed(state)) || (policyBits and 6) == 4) or
                        // The getter has no slot and is always compared directly.
                        impl.changed(getter)
                val measureChanged =
                    ((((policyBits and 0x380) xor 0x180) > 256 && impl.changed(style)) ||
                        (policyBits and 0x180) == 256) or
                        stateOrGetterChanged or
                        ((((policyBits and 0x1c00) xor 0xc00) > 2048 && impl.changedBoolean(false)) ||
                            (policyBits and 0xc00) == 2048) or
                        ((((policyBits and 0xe000) xor 0x6000) > 16384 && impl.changedInt(0)) ||
                            (policyBits and 0x6000) == 16384) or
                        ((((policyBits and 0x70000) xor 0x30000) > 131072 && impl.changedFloat(primarySize)) ||
                            (policyBits and 0x30000) == 131072) or
                        ((((policyBits and 0x380000) xor 0x180000) > 1048576 && impl.changedFloat(secondarySize)) ||
                            (policyBits and 0x180000) == 1048576)
                val recreatePolicy =
                    ((((policyBits and 0xe000000) xor 0x6000000) > 67108864 && impl.changed(layout)) ||
                        (policyBits and 0x6000000) == 67108864) or
                        measureChanged or
                        // Density has no slot either; a density change alone rebuilds the policy.
                        impl.changed(density)
                var policyValue = impl.rememberedValue()
                if (recreatePolicy || policyValue === empty) {
                    val created = EditorMeasurePolicy(state, layout, getter, style, primarySize, scope, density)
                    impl.updateRememberedValue(created)
                    policyValue = created
                }
                val measurePolicy = policyValue as LayoutPolicy
                // dragBits keeps state at 1–3 and moves the changedBoolean(false) slot from dirty
                // bits 16–18 to 4–6.
                val dragBits = (shifted12 and 0x70) or stateBits
                val dragStateChanged =
                    (((dragBits and 0xe) xor 6) > 4 && impl.changed(state)) || (dragBits and 6) == 4
                val recreateDrag =
                    ((((dragBits and 0x70) xor 0x30) > 32 && impl.changedBoolean(false)) ||
                        (dragBits and 0x30) == 32) or dragStateChanged
                var dragValue = impl.rememberedValue()
                if (recreateDrag || dragValue === empty) {
                    dragValue = EditorDragHandler(state)
                    impl.updateRememberedValue(dragValue)
                }
                val dragHandler = dragValue as EditorDragHandler
                val scrollModifier: UiModifier
                if (scrollEnabled) {
                    // Each branch opens its own replace group with a distinct key, even the empty
                    // one.
                    impl.startReplaceGroup(-1834596342)
                    val scrollStateChanged =
                        ((stateBits xor 6) > 4 && impl.changed(state)) || (dirty and 6) == 4
                    var scrollValue = impl.rememberedValue()
                    if (scrollStateChanged || scrollValue === empty) {
                        scrollValue = EditorScrollHandler(state)
                        impl.updateRememberedValue(scrollValue)
                    }
                    scrollModifier =
                        Layouts.scrollModifier(scrollValue as EditorScrollHandler, state.scrollPosition, false, orientation)
                    impl.endGroup(false)
                } else {
                    impl.startReplaceGroup(-1834291488)
                    impl.endGroup(false)
                    scrollModifier = EmptyModifier.INSTANCE
                }
                Layouts.place(
                    getter,
                    ScrollModifiers.withScroll(
                        Layouts
                            .dragModifier(
                                modifier.then(state.baseModifier).then(state.extraModifier),
                                getter,
                                dragHandler,
                                orientation,
                                scrollEnabled,
                                false,
                            ).then(scrollModifier)
                            .then(state.overlay.modifier),
                        state,
                        orientation,
                        scrollConfig,
                        scrollEnabled,
                        false,
                        source,
                        state.decoration,
                        null,
                    ),
                    state.children,
                    measurePolicy,
                    impl,
                    0,
                )
            } else {
                impl.skipToGroupEnd()
            }
            val restartScope = impl.endRestartGroup()
            // The restart block re-runs this function with the original changed and changed1, not
            // the computed dirty masks.
            if (restartScope != null) {
                restartScope.block =
                    EditorRestart(
                        state,
                        layout,
                        modifier,
                        style,
                        source,
                        scrollEnabled,
                        scrollConfig,
                        primarySize,
                        secondarySize,
                        content,
                        changed,
                        changed1,
                    )
            }
        }

        // Picks the newest available path: API 35, API 30, or the legacy visibility flags.
        @kotlin.jvm.JvmStatic
        fun s(
            window: Window,
            dark: Boolean,
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                SystemBarsCompat.updateApi35(window, dark)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SystemBarsCompat.updateApi30(window, dark)
            } else {
                val decorView: View = window.decorView
                @Suppress("DEPRECATION")
                val systemUiVisibility = decorView.systemUiVisibility
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility =
                    if (dark) {
                        // The same bits are cleared when dark and set otherwise; all other
                        // visibility flags are kept.
                        systemUiVisibility and 0x700.inv()
                    } else {
                        systemUiVisibility or 0x700
                    }
            }
        }

        // Reads a Parcelable of type tClass. Before API 34 it is read untyped, and a missing key
        // or a value of another type gives null rather than a cast failure.
        @kotlin.jvm.JvmStatic
        fun e(
            bundle: Bundle,
            key: String,
            tClass: Class<*>,
        ): Any? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BundleApi34.getParcelable(bundle, key, tClass)
            } else {
                @Suppress("DEPRECATION")
                val parcelable: Parcelable? = bundle.getParcelable(key)
                if (tClass.isInstance(parcelable)) parcelable else null
            }

        // Looks up the PagingState once and caches it in a; a failed lookup leaves a null, so the
        // next call tries again.
        @kotlin.jvm.JvmStatic
        fun n() {
            try {
                if (a == null) {
                    a =
                        (ServiceLocator.getInstance().get(SessionComponent::class.java) as SessionComponentImpl)
                            .repositoryProvider
                            .get() as PagingState
                }
                val repository = a!!
                if (repository.refreshPending) {
                    repository.refresh()
                }
            } catch (e: Exception) {
                // failures are ignored
            }
        }

        // Takes syncIndex when independent frames are needed, otherwise index, from entry
        // dataIndex; an out-of-range dataIndex throws.
        @kotlin.jvm.JvmStatic
        fun u(
            needsIndependentFrames: Boolean,
            psshInfo: TrackGroup,
            dataIndex: Int,
        ): Int =
            if (needsIndependentFrames) {
                ((psshInfo.entries as List<*>)[dataIndex] as TrackEntry).syncIndex
            } else {
                ((psshInfo.entries as List<*>)[dataIndex] as TrackEntry).index
            }

        // type starts as numKeyframes: 0 gives a LinearCurve, 2 a ConstantCurve, any other value a
        // MultiCurve.
        @kotlin.jvm.JvmStatic
        fun d(
            numKeyframes: Int,
            timesUs: DoubleArray,
            offsetsBytes: Array<DoubleArray>,
        ): d_2 {
            var type = numKeyframes
            // A single time always gives a constant curve, whatever numKeyframes says.
            if (timesUs.size == 1) {
                type = 2
            }
            if (type != 0) {
                if (type != 2) {
                    val curve = MultiCurve()
                    // The scratch buffer is sized to the first value row's width.
                    val length = offsetsBytes[0].size
                    curve.scratch = DoubleArray(length)
                    curve.times = timesUs
                    curve.values = offsetsBytes
                    if (length > 2) {
                        var previous = 0.0
                        var index = 0
                        while (index < timesUs.size) {
                            val current = offsetsBytes[index][0]
                            if (index > 0) {
                                Math.hypot(current - previous, current - previous)
                            }
                            index++
                            previous = current
                        }
                    }
                    return curve
                }
                // Only the first time and the first value row are kept.
                val time = timesUs[0]
                val values = offsetsBytes[0]
                val curve = ConstantCurve()
                curve.time = time
                curve.values = values
                return curve
            }
            return LinearCurve(timesUs, offsetsBytes)
        }

        // MD5 yields 16 bytes, so the result is 32 hex characters.
        @kotlin.jvm.JvmStatic
        fun l(url: DataHolder): String =
            ByteText
                .encode(url.address)
                .digest("MD5")
                .hex()

        @JvmField
        var a: PagingState? = null

        // Each Long packs two float bit patterns, high 32 bits first. rtmins gives the min corner,
        // and rtmaxs gives a width and height added to it. Example: min (10, 20) and size (5, 8)
        // give bounds (10, 20, 15, 28).
        @kotlin.jvm.JvmStatic
        fun b(
            rtmins: Long,
            rtmaxs: Long,
        ): RectBounds {
            val minx = java.lang.Float.intBitsToFloat(((rtmins shr 32) and 0xffffffff).toInt())
            val miny = java.lang.Float.intBitsToFloat(((rtmins shr 0) and 0xffffffff).toInt())
            val maxx =
                minx +
                    java.lang.Float.intBitsToFloat(
                        ((rtmaxs shr 32) and 0xffffffff).toInt(),
                    )
            val maxy =
                miny +
                    java.lang.Float.intBitsToFloat(
                        ((rtmaxs shr 0) and 0xffffffff).toInt(),
                    )
            return RectBounds(minx, miny, maxx, maxy)
        }

        // Reads a non-negative decimal int that must make up the rest of the line.
        @kotlin.jvm.JvmStatic
        fun o(source: SourceReader): Int {
            try {
                val buffer = source.buffer
                source.require(1L)
                var index = 0L
                while (true) {
                    val next = index + 1L
                    if (!source.request(next)) {
                        break
                    }
                    val b = buffer.byteAt(index)
                    // Only the first byte may be '-'. The scan accepts the sign, and the range
                    // check below rejects the negative result.
                    if ((b >= 48 && b <= 57) || (index == 0L && b == 45.toByte())) {
                        index = next
                        continue
                    }
                    // A first byte that is neither digit nor '-' fails before any byte is
                    // consumed.
                    if (index == 0L) {
                        throw NumberFormatException(
                            "Expected a digit or '-' but was 0x" + b.toString(16),
                        )
                    }
                    break
                }
                val asLong = buffer.readDecimal()
                // The rest of the line must be empty; "12 " fails because of the trailing space.
                val rest = source.readLineStrict(Long.MAX_VALUE)
                // Example: "42" gives 42, while "-1" and "3000000000" fail for lying below 0 or
                // above Int.MAX_VALUE.
                if (asLong < 0L || asLong > 2147483647L || rest.length > 0) {
                    throw IOException("expected an int but was \"$asLong$rest\"")
                }
                return asLong.toInt()
            } catch (e: NumberFormatException) {
                // Parse errors reach the caller as IOException, the same type as the range
                // failure.
                throw IOException(e.message)
            }
        }

        // Every path that cannot read a value returns the same sentinel, one above Long.MIN_VALUE.
        @kotlin.jvm.JvmStatic
        fun p(
            sectionData: ByteReader,
            position: Int,
            timestampOffset: Int,
        ): Long {
            sectionData.setPosition(position)
            // Five bytes cover the three header bytes and the two bytes that may follow.
            if (sectionData.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val ptsAndDtsFlags = sectionData.readInt24()
            if ((ptsAndDtsFlags and 0x800000) != 0) {
                return -9223372036854775807L
            }
            // Bits 8–20 of the header must equal timestampOffset.
            if (((ptsAndDtsFlags and 0x1fff00) shr 8) != timestampOffset) {
                return -9223372036854775807L
            }
            // Bit 5 gates a length byte, which must be at least 7 with at least 7 bytes still left
            // after it.
            if ((ptsAndDtsFlags and 0x20) != 0 && sectionData.readUnsignedByte() >= 7 && sectionData.bytesLeft() >= 7) {
                if ((sectionData.readUnsignedByte() and 0x10) == 0x10) {
                    val pts = ByteArray(6)
                    sectionData.readBytes(pts, 0, pts.size)
                    // The value is 33 bits: all of pts[0] to pts[3] plus the top bit of pts[4].
                    // Example: pts 00 00 00 00 80 gives 1, and 00 00 00 01 00 gives 2.
                    return ((pts[0].toLong() and 0xFFL) shl 25) or
                        ((pts[1].toLong() and 0xFFL) shl 17) or
                        ((pts[2].toLong() and 0xFFL) shl 9) or
                        ((pts[3].toLong() and 0xFFL) shl 1) or
                        ((pts[4].toLong() and 0xFFL) shr 7)
                }
            }
            return -9223372036854775807L
        }

        // Clears the text size and strips size spans from the cue text.
        @kotlin.jvm.JvmStatic
        fun q(builder: CueBuilder) {
            // r returns -Float.MAX_VALUE unchanged, so a size cleared here stays cleared when
            // scaled.
            builder.textSize = -Float.MAX_VALUE
            builder.textSizeType = Int.MIN_VALUE
            val text = builder.text
            if (text is Spanned) {
                if (text !is Spannable) {
                    // Spanned text that cannot drop spans is copied into a SpannableString, and
                    // the cached layout goes with the old text object.
                    builder.text = SpannableString.valueOf(text)
                    builder.cachedLayout = null
                }
                val spannable = builder.text as Spannable
                // getSpans returns an array, so removing spans inside the loop skips none.
                for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        // find(position) resets the matcher before searching from position; null means no match
        // from there.
        @kotlin.jvm.JvmStatic
        fun c(
            matcher: Matcher,
            position: Int,
            string: CharSequence,
        ): MatcherMatch? {
            if (matcher.find(position)) {
                return MatcherMatch(matcher, string)
            } else {
                return null
            }
        }

        // Collects field names from every Vary header, split on commas and trimmed. The set
        // ignores case, so "Accept-Encoding" and "accept-encoding" count once, with the first
        // kept. No Vary header gives EmptyValues.INSTANCE.
        @kotlin.jvm.JvmStatic
        fun t(headers: HeaderList): Set<String> {
            var result: MutableSet<String>? = null
            for (i in 0 until headers.size()) {
                if (!"Vary".equals(headers.name(i), ignoreCase = true)) continue
                val value = headers.value(i)
                if (result == null) {
                    result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                }
                for (varyField in StringUtils.split(value, charArrayOf(','))) {
                    result.add(StringUtils.trim(varyField).toString())
                }
            }
            return result ?: EmptyValues.INSTANCE
        }
    }
}
*/
