package app.nte.ui

import app.dispatch.j0_2
import app.dispatch.k2_2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.compose.wrap.a2_2
import app.compose.wrap.b0_2
import app.compose.wrap.j2_2
import app.compose.wrap.p2_2
import app.compose.wrap.t1_2
import app.compose.wrap.x_2

import androidx.compose.runtime.MutableState as f1_2
import app.compose.state.f3_2
import app.compose.state.o_2
import app.compose.state.t_2
import app.compose.state.v_2

import c5.h0_2

import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R

import app.ui.screens.c0_2

import app.lambda.d1_2
import app.lambda.l0_2
import app.lambda.p_2

import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException

import app.jobs.bindings.k0_2

import app.brinodor.listeners.o0_2

import rp.q_2
import rp.w_2

import util.collections.y_2

import u1.e0_2
import u1.z1_2

import vc.s_2

import app.anim.fling.h1_2

import y3.z_2

import app.ui.compose2.m8_2
import app.ui.compose2.v9_2
import app.ui.compose2.w9_2

abstract class NteUtils {

    companion object {

        /**
         * Returns the canonical form of [host]: IP literals are normalized, other names are converted
         * to lowercase ASCII. Returns null if the host is not valid.
         */
        @JvmStatic
        fun normalizeHost(host: String): String? {
            if (host.contains(":")) {
                val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                    // Brackets are stripped only when both are present. A lone bracket stays in
                    // the range handed to decodeIpv6.
                    decodeIpv6(1, host.length - 1, host)
                } else {
                    decodeIpv6(0, host.length, host)
                }
                if (inetAddress == null) return null
                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of zero groups (at least two groups); it is written as "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        var currentRunOffset = i
                        // Offsets stay even, so currentRunOffset + 1 never goes past 15.
                        while (currentRunOffset < 16 && address[currentRunOffset].toInt() == 0 && address[currentRunOffset + 1].toInt() == 0) {
                            currentRunOffset += 2
                        }
                        val currentRunLength = currentRunOffset - i
                        // Only runs of at least 4 bytes (two groups) qualify, and the strict >
                        // keeps the earliest of equal-length runs. For groups 0,0,5,0,0,0,7,0, the
                        // run at byte 6 (length 6) beats the run at byte 0 (length 4).
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = currentRunLength
                        }
                        // The pair that ended the run is nonzero, or lies past the end, so
                        // scanning resumes after it. A zero-length run advances by one group.
                        i = currentRunOffset + 2
                    }
                    val out = zq.i_2()
                    var index = 0
                    while (index < address.size) {
                        // The run writes one ':' here and the next group adds its own leading ':',
                        // which forms "::". A run that reaches byte 16 has no next group, so the
                        // second ':' is written explicitly. All-zero input gives "::".
                        if (index == longestRunOffset) {
                            out.w0(':'.code)
                            index += longestRunLength
                            if (index == 16) {
                                out.w0(':'.code)
                            }
                        } else {
                            if (index > 0) {
                                out.w0(':'.code)
                            }
                            // Masking with 0xff stops negative bytes from sign-extending. For
                            // example, bytes 0x0d and 0xb8 give 3512.
                            out.y0((((address[index].toInt() and 0xff) shl 8) or (address[index + 1].toInt() and 0xff)).toLong())
                            index += 2
                        }
                    }
                    return out.i0()
                } else if (address.size == 4) {
                    return inetAddress.hostAddress
                } else {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
            }

            try {
                // Locale.US keeps lowercasing independent of the device locale; a Turkish locale
                // would map 'I' to a dotless i. IDN.toASCII throws IllegalArgumentException for
                // names it rejects, and that is caught below.
                val ascii = IDN.toASCII(host).lowercase(Locale.US)
                if (ascii.isEmpty()) return null
                // Check for invalid characters.
                for (i in 0 until ascii.length) {
                    val c = ascii[i]
                    if (c <= '\u001f' || c >= '\u007F') return null // Control characters and non-ASCII characters.
                    if (" #%/:?@[\\]".indexOf(c) != -1) return null // Invalid ASCII characters.
                }
                return ascii
            } catch (_: IllegalArgumentException) {
                return null // Illegal IDNA hostname.
            }
        }

        @JvmStatic
        fun renderLocalizedContent(
            model: Comparable<*>?,
            modifier: r3.r_2?,
            onLoading: gp.c_2?,
            onSuccess: gp.c_2?,
            onError: gp.c_2?,
            contentScale: p4.i_2?,
            composer: o_2,
            changed: Int,
            defaultMask: Int,
        ) {
            // Bit 0x40 of defaultMask drops onLoading and 0x100 drops onError. onSuccess is always
            // used as passed.
            val loadingCallback = if ((defaultMask and 0x40) != 0) null else onLoading
            val errorCallback = if ((defaultMask and 0x100) != 0) null else onError
            val alignment = r3.c_2.t0
            val composerImpl = composer as t_2
            val imageLoader = s_2.a(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
            val shiftedChanged = changed shl 3
            // Net effect on the flags passed below: dirty and 0x380 equals changed and 0x380,
            // because every other term lands outside that mask after the shift.
            val dirty = ((changed and 0x7e) or (shiftedChanged and 0x1c00) or (0x1c00000 and shiftedChanged) or 0x6000000 or
                (shiftedChanged and 0x70000000)) shr 3
            val request = xc.a_2(model, composerImpl.j(wc.o_2.a) as wc.a_2, imageLoader)
            // When all three callbacks are null, no listener is built and null is passed.
            val stateListener = if (loadingCallback != null || onSuccess != null || errorCallback != null) {
                c0_2(loadingCallback, onSuccess, errorCallback, 1)
            } else {
                null
            }
            tm.c_2.a(request, modifier, wc.h_2.K0, stateListener, alignment, contentScale, composerImpl, 0x30 or (dirty and 0x380), 0)
        }

        @JvmStatic
        fun renderContinueButton(
            changed: Int,
            composer: o_2,
            onContinue: gp.a_2,
            enabled: Boolean,
            extraFlag: Boolean,
        ) {
            val composerImpl = composer as t_2
            composerImpl.b0(-1181173418)
            // enabled's slot is 4 (changed) or 2, and onContinue's is 32 or 16. Skipping requires
            // (dirty and 0x13) == 18, meaning both low bits 2 and 16 are set and bit 0 is clear.
            val dirty = (if (composerImpl.g(enabled)) 4 else 2) or changed or (if (composerImpl.h(onContinue)) 32 else 16)
            if (composerImpl.Q(dirty and 1, (dirty and 0x13) != 18)) {
                val background = cm.a_2.i
                val shape = z_2.b
                val emptyModifier = r3.o_2.X
                val boxModifier = w1.m.f(emptyModifier, background, shape)
                val measurePolicy = c2.r_2.d(r3.c_2.X, false)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = r3.a_2.c(composerImpl, boxModifier)
                val nodeFactory = r4.g_2.b
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.n0()
                }
                v_2.F(composerImpl, r4.g_2.f, measurePolicy)
                v_2.F(composerImpl, r4.g_2.e, localMap)
                v_2.x(composerImpl, compositeKeyHash, r4.g_2.g)
                v_2.B(composerImpl, r4.g_2.h)
                v_2.F(composerImpl, r4.g_2.d, materializedModifier)
                val fullWidth = p2_2.c(emptyModifier, 1.0f)
                val start = y_2.h(composerImpl, R.dimen.dimen_16)
                val end = y_2.h(composerImpl, R.dimen.dimen_16)
                val buttonModifier = c2.g_2.z(fullWidth, start, y_2.h(composerImpl, R.dimen.dimen_16), end, y_2.h(composerImpl, R.dimen.dimen_30))
                val text = h5_2.w(composerImpl, R.string.continue_text)
                val onContinueChanged = (dirty and 0x70) == 32
                var onClick = composerImpl.N()
                // onClick is rebuilt only when onContinue reported a change or nothing is stored
                // yet, so a stable onContinue keeps the same click lambda.
                if (onContinueChanged || onClick === c3.n_2.a) {
                    onClick = pn.d_2(19, onContinue)
                    composerImpl.k0(onClick)
                }
                // (dirty shl 3) and 0x70 moves enabled's slot (0xe) into the second-argument slot,
                // matching enabled's position in kn.g_2.d. For example, 4 becomes 32.
                kn.g_2.d(text, enabled, buttonModifier, null, onClick as gp.a_2, composerImpl, (dirty shl 3) and 0x70, 20)
                composerImpl.p(true)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                // The restart lambda receives the caller's changed, not dirty, so a restart runs
                // the comparisons again.
                scope.d = ul.b_2(enabled, onContinue, extraFlag, changed, 3)
            }
        }

        /** Builds an integer rectangle from a packed offset and a packed size. */
        @JvmStatic
        fun intRectFromOffsetAndSize(offset: Long, size: Long): o5.k_2 {
            // The high 32 bits hold x and the low 32 bits hold y, and the two halves of size are
            // added to that origin. offset = (3 shl 32) or 5 with size = (10 shl 32) or 20 gives
            // (3, 5, 13, 25). toInt() on the masked low half restores negative values.
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return o5.k_2(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun renderNteSection(composer: o_2, changed: Int) {
            val composerImpl = composer as t_2
            composerImpl.b0(261224650)
            // With no parameters, only changed decides: the second argument to Q is false only
            // when changed is 0.
            if (composerImpl.Q(changed and 1, changed != 0)) {
                composerImpl.Z(1928787277)
                val builder = c5.d_2()
                builder.d(h5_2.w(composerImpl, R.string.nte_alert1))
                composerImpl.Z(1928789710)
                val styleIndex = builder.j(
                    h0_2(0L, 0L, g5.s_2.y0, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531),
                )
                // The finally pops the pushed style even if the lookup throws, so the style covers
                // exactly the nte_alert2 segment.
                try {
                    builder.d(" " + h5_2.w(composerImpl, R.string.nte_alert2))
                } finally {
                    builder.f(styleIndex)
                }
                // This closes the group opened just before the style, and it must come before the
                // outer group is closed.
                composerImpl.p(false)
                // "{minute}" is replaced with om.c_2.E.e. A string without the placeholder is used
                // unchanged.
                builder.d(" " + h5_2.w(composerImpl, R.string.nte_alert3).replace("{minute}", om.c_2.E.e.toString()))
                val message = builder.k()
                composerImpl.p(false)
                fd.g_2.b(e4_2.E(R.drawable.ic_blue_info_circle, composerImpl, 6), cm.a_2.x, 0L, 0L, message, composerImpl, 56, 12)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = q_2(changed, 9)
            }
        }

        @JvmStatic
        fun renderCostRow(
            header: String,
            costText: f1_2,
            editable: Boolean,
            modifier: r3.r_2,
            composer: o_2,
            changed: Int,
        ) {
            val composerImpl = composer as t_2
            composerImpl.b0(-910576021)
            // Bits the caller has already set are kept, and a slot is computed here only when it
            // is 0. Skipping needs (dirty and 0x493) == 1170: the low bit of all four slots set
            // and bit 0 clear.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.f(header)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(costText)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.g(editable)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
            }
            if (composerImpl.Q(dirty and 1, (dirty and 0x493) != 1170)) {
                val columnPolicy = b0_2.a(c2.m.g(y_2.h(composerImpl, R.dimen.dimen_8)), r3.c_2.B0, composerImpl, 0)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = r3.a_2.c(composerImpl, modifier)
                val nodeFactory = r4.g_2.b
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.n0()
                }
                v_2.F(composerImpl, r4.g_2.f, columnPolicy)
                v_2.F(composerImpl, r4.g_2.e, localMap)
                v_2.x(composerImpl, compositeKeyHash, r4.g_2.g)
                v_2.B(composerImpl, r4.g_2.h)
                v_2.F(composerImpl, r4.g_2.d, materializedModifier)
                val textStyle = k0_2.k(composerImpl.j(w9_2.a) as v9_2, composerImpl)
                m8_2.b(
                    header, null, b4_2.l(composerImpl, R.color.black), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    textStyle, composerImpl, dirty and 0xe, 0, 131066,
                )
                val value = costText.value as String
                val costTextChanged = (dirty and 0x70) == 32
                var onValueChange = composerImpl.N()
                // The change callback is rebuilt only when costText reported a change or nothing
                // is stored yet.
                if (costTextChanged || onValueChange === c3.n_2.a) {
                    onValueChange = io.intercom.android.sdk.m5.home.ui.components.g_2(costText, 21)
                    composerImpl.k0(onValueChange)
                }
                // (dirty shl 3) and 0x1c00 moves editable's slot (0x380) into the fourth-argument
                // slot. The 6 marks the constant first argument.
                qn.a_2.a(r3.o_2.X, value, onValueChange as gp.c_2, editable, composerImpl, ((dirty shl 3) and 0x1c00) or 6, 0)
                composerImpl.p(true)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = jk.v_2(header, costText, editable, modifier, changed)
            }
        }

        @JvmStatic
        fun renderNteComparison(costText: f1_2, currentAmount: Double, composer: o_2, changed: Int) {
            val composerImpl = composer as t_2
            composerImpl.b0(-1055068490)
            val costTextBits = (if (composerImpl.f(costText)) 4 else 2) or changed
            val rememberedAmount = composerImpl.F()
            // The amount is compared with the remembered copy: equal gives 16, otherwise the new
            // amount is stored and 32 is used. NaN never equals itself, so a NaN amount always
            // counts as changed.
            val amountBits = if (rememberedAmount is Double && currentAmount == (rememberedAmount as Number).toDouble()) {
                16
            } else {
                composerImpl.l0(currentAmount)
                32
            }
            val dirty = costTextBits or amountBits
            if (composerImpl.Q(dirty and 1, (dirty and 0x13) != 18)) {
                val arrangement = c2.m.g(y_2.h(composerImpl, R.dimen.dimen_8))
                val rowModifier = c2.g_2.y(p2_2.c(r3.o_2.X, 1.0f), 0.0f, y_2.h(composerImpl, R.dimen.dimen_24), 1)
                val rowPolicy = j2_2.a(arrangement, r3.c_2.y0, composerImpl, 0)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = r3.a_2.c(composerImpl, rowModifier)
                val nodeFactory = r4.g_2.b
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.n0()
                }
                v_2.F(composerImpl, r4.g_2.f, rowPolicy)
                v_2.F(composerImpl, r4.g_2.e, localMap)
                v_2.x(composerImpl, compositeKeyHash, r4.g_2.g)
                v_2.B(composerImpl, r4.g_2.h)
                v_2.F(composerImpl, r4.g_2.d, materializedModifier)
                val increaseHeader = h5_2.w(composerImpl, R.string.increase_to)
                val weight = 0.5f
                // The weight must be positive, and values above Float.MAX_VALUE are clamped. Both
                // rows get the same 0.5f weight.
                if (!(weight > 0.0)) {
                    d2.a_2.a("invalid weight; must be greater than zero")
                }
                // Shifting moves costText's slot into renderCostRow's second slot, and 0x180 fills
                // the editable slot so the constant true is not compared there.
                renderCostRow(
                    increaseHeader, costText, true, t1_2(true, if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight),
                    composerImpl, ((dirty shl 3) and 0x70) or 0x180,
                )
                val currentHeader = h5_2.w(composerImpl, R.string.current_nte)
                val currentState = v_2.z(o0_2.f(currentAmount))
                if (!(weight > 0.0)) {
                    d2.a_2.a("invalid weight; must be greater than zero")
                }
                // Only 0x180 is passed, so header, state and modifier are all compared inside
                // renderCostRow.
                renderCostRow(
                    currentHeader, currentState, false, t1_2(true, if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight),
                    composerImpl, 384,
                )
                composerImpl.p(true)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = ul.f_2(costText, currentAmount, changed)
            }
        }

        @JvmStatic
        fun renderLowerAmountBanner(composer: o_2, changed: Int) {
            val composerImpl = composer as t_2
            composerImpl.b0(-1591597215)
            if (composerImpl.Q(changed and 1, changed != 0)) {
                val icon = e4_2.E(R.drawable.alert_triangle, composerImpl, 6)
                val color = cm.a_2.B
                fd.g_2.b(
                    icon, color, color, cm.a_2.A,
                    c5.g_2(h5_2.w(composerImpl, R.string.nte_lower_amount_banner_message)), composerImpl, 3512, 0,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = q_2(changed, 10)
            }
        }

        @JvmStatic
        fun renderNteAlert(composer: o_2, changed: Int) {
            val composerImpl = composer as t_2
            composerImpl.b0(642370852)
            if (composerImpl.Q(changed and 1, changed != 0)) {
                fd.g_2.b(
                    e4_2.E(R.drawable.ic_blue_info_circle, composerImpl, 6), cm.a_2.x, 0L, 0L,
                    c5.g_2(h5_2.w(composerImpl, R.string.nte_alert)), composerImpl, 56, 12,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = q_2(changed, 7)
            }
        }

        @JvmStatic
        fun renderReasonHeader(composer: o_2, changed: Int) {
            val composerImpl = composer as t_2
            composerImpl.b0(-1057571260)
            if (composerImpl.Q(changed and 1, changed != 0)) {
                val bottom = y_2.h(composerImpl, R.dimen.dimen_8)
                val top = y_2.h(composerImpl, R.dimen.dimen_32)
                val headerModifier = c2.g_2.A(r3.o_2.X, 0.0f, top, 0.0f, bottom, 5)
                val header = h5_2.w(composerImpl, R.string.nte_reason_header)
                val textStyle = k0_2.k(composerImpl.j(w9_2.a) as v9_2, composerImpl)
                m8_2.b(
                    header, headerModifier, b4_2.l(composerImpl, R.color.black), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, textStyle, composerImpl, 0, 0, 131064,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = q_2(changed, 8)
            }
        }

        @JvmStatic
        fun renderReasonInput(
            text: f1_2,
            showValidation: Boolean,
            validationMessage: String,
            composer: o_2,
            changed: Int,
        ) {
            val composerImpl = composer as t_2
            composerImpl.b0(721506276)
            val dirty = changed or (if (composerImpl.f(text)) 4 else 2) or (if (composerImpl.g(showValidation)) 32 else 16) or
                (if (composerImpl.f(validationMessage)) 256 else 128)
            if (composerImpl.Q(dirty and 1, (dirty and 0x93) != 146)) {
                val hint = h5_2.w(composerImpl, R.string.nte_reason_hint)
                var onValueChange = composerImpl.N()
                // onValueChange has no keys, so it is created once and never rebuilt.
                if (onValueChange === c3.n_2.a) {
                    onValueChange = z1_2(16)
                    composerImpl.k0(onValueChange)
                }
                // The flags move text's slot (0xe shl 12 → 0xe000), validationMessage's (0x380 shl
                // 9 → 0x70000) and showValidation's (0x70 shl 15 → 0x380000) to their argument
                // positions in kn.m.J. 0xc00006 marks the constant first argument and the
                // remembered onValueChange.
                kn.m.J(
                    r3.o_2.X, null, hint, 0L, text, validationMessage, showValidation, onValueChange as gp.c_2, null, null,
                    false, null, null, null, null, null, composerImpl,
                    ((dirty shl 12) and 0xe000) or 0xc00006 or ((dirty shl 9) and 0x70000) or ((dirty shl 15) and 0x380000),
                    0, 65290,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = jk.f_2(text, showValidation, validationMessage, changed)
            }
        }

        @JvmStatic
        fun renderTextFieldCore(
            modifier: r3.r_2,
            fieldState: i2.c0_2,
            padding: a2_2,
            interactionSource: z1.f_2,
            enabled: Boolean,
            scrollEffect: w1.h_2,
            spacing: Float,
            layoutSettings: i2.h_2,
            semanticsSpec: k4.a_2,
            alignment: r3.i_2,
            scrollState: z1.m,
            content: k3.e_2,
            composer: o_2,
            changed: Int,
            changed1: Int,
        ) {
            val orientation = h1_2.Horizontal
            val verticalAlignment = r3.c_2.C0
            val composerImpl = composer as t_2
            composerImpl.b0(-572816025)
            var dirty = if ((changed and 6) == 0) {
                changed or (if (composerImpl.f(modifier)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(fieldState)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(padding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.g(false)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.d(1)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.f(interactionSource)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.g(enabled)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.f(scrollEffect)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.d(0)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.c(spacing)) 536870912 else 268435456)
            }
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (composerImpl.f(layoutSettings)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(semanticsSpec)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(null)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composerImpl.f(verticalAlignment)) 2048 else 1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.f(alignment)) 16384 else 8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.f(scrollState)) 131072 else 65536)
            }
            if ((changed1 and 0x180000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(content)) 1048576 else 524288)
            }
            // Fifteen 3-bit slots plus bit 0 do not fit in one int, so dirty holds ten slots and
            // dirty1 the rest. Constants with no parameter (false, 1, 0, null, verticalAlignment)
            // still occupy slots. Skipping needs the low bit of every slot set and bit 0 clear:
            // 0x12492492 (306783378) for dirty and 0x92492 (599186) for dirty1.
            if (composerImpl.Q(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x92493 and dirty1) != 599186)) {
                val stateBits = dirty and 0x70
                // When N() returns c3.n_2.a, nothing is stored yet. A value is rebuilt and stored
                // with k0 in that case or when one of its keys reports a change. stateBits == 32
                // means fieldState reported a change.
                var firstAction = composerImpl.N()
                val empty = c3.n_2.a
                if (stateBits == 32 || firstAction === empty) {
                    firstAction = i2.c_2(fieldState, 0)
                    composerImpl.k0(firstAction)
                }
                val firstCallback = firstAction as gp.a_2
                val shiftedDirty = dirty shr 3
                val stateParamBits = shiftedDirty and 0xe
                val shiftedDirty1 = dirty1 shr 15
                val contentState = v_2.D(content, composerImpl)
                val derivedBits = stateParamBits or (shiftedDirty1 and 0x70) or (dirty1 and 0x380)
                val nullState = v_2.D(null, composerImpl)
                // For a 3-bit slot value s, (s xor 6) > 4 holds for 0 and for any value of 8 or
                // more, the cases where equality is checked again with composerImpl.f. A value of
                // 4 counts as changed without a call, and 2 or 6 count as unchanged. So slot
                // values 0, 2, 4 and 6 mean compare, unchanged, changed and unchanged.
                val derivedChanged = ((((derivedBits and 0xe) xor 6) > 4 && composerImpl.f(fieldState)) || (derivedBits and 6) == 4) or
                    composerImpl.f(contentState) or composerImpl.f(nullState) or composerImpl.f(firstCallback)
                var derivedValue = composerImpl.N()
                if (derivedChanged || derivedValue === empty) {
                    val policy = c3.g_2.t0
                    val combinedState = v_2.s(policy, j0_2(contentState, nullState, firstCallback))
                    val mappedState = v_2.s(policy, a3.b_2(14, combinedState, fieldState))
                    derivedValue = k2_2(0, 5, f3_2::class.java, mappedState, "value", "getValue()Ljava/lang/Object;")
                    composerImpl.k0(derivedValue)
                }
                val valueProvider = derivedValue as mp.g_2
                var scopeValue = composerImpl.N()
                // The coroutine scope has no keys, so it is created once and the same instance is
                // reused afterwards.
                if (scopeValue === empty) {
                    scopeValue = v_2.q(composerImpl)
                    composerImpl.k0(scopeValue)
                }
                val coroutineScope = scopeValue as w_2
                var secondAction = composerImpl.N()
                if (stateBits == 32 || secondAction === empty) {
                    secondAction = i2.c_2(fieldState, 1)
                    composerImpl.k0(secondAction)
                }
                val secondCallback = secondAction as gp.a_2
                val dirtyShr9 = dirty shr 9
                val dirty1Shl15 = dirty1 shl 15
                // The slots of the keys tested below are gathered into one int so each can use the
                // same 3-bit test. For example, dirty1 shl 21 moves layoutSettings' slot (dirty1
                // bits 0xe) to 0x1c00000, where the layoutSettings check reads it.
                val policyBits = (dirty and 0xfff0) or (dirtyShr9 and 0x70000) or (dirtyShr9 and 0x380000) or
                    ((dirty1 shl 21) and 0x1c00000) or (dirty1Shl15 and 0xe000000) or (dirty1Shl15 and 0x70000000)
                val stateChanged = (((policyBits and 0x70) xor 0x30) > 32 && composerImpl.f(fieldState)) || (policyBits and 0x30) == 32
                val policyChanged =
                    ((((policyBits and 0x380) xor 0x180) > 256 && composerImpl.f(padding)) || (policyBits and 0x180) == 256) or
                        stateChanged or
                        ((((policyBits and 0x1c00) xor 0xc00) > 2048 && composerImpl.g(false)) || (policyBits and 0xc00) == 2048) or
                        ((((0xe000 and policyBits) xor 0x6000) > 16384 && composerImpl.d(1)) || (policyBits and 0x6000) == 16384) or
                        ((((policyBits and 0xe000000) xor 0x6000000) > 67108864 && composerImpl.f(verticalAlignment)) ||
                            (policyBits and 0x6000000) == 67108864) or
                        ((((policyBits and 0x70000000) xor 0x30000000) > 536870912 && composerImpl.f(alignment)) ||
                            (policyBits and 0x30000000) == 536870912) or
                        ((((policyBits and 0x380000) xor 0x180000) > 1048576 && composerImpl.c(spacing)) ||
                            (policyBits and 0x180000) == 1048576) or
                        ((((policyBits and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.f(layoutSettings)) ||
                            (policyBits and 0xc00000) == 8388608) or
                        ((((shiftedDirty1 and 0xe) xor 6) > 4 && composerImpl.f(scrollState)) || (shiftedDirty1 and 6) == 4) or
                        composerImpl.f(secondCallback) or
                        ((((policyBits and 0x70000) xor 0x30000) > 131072 && composerImpl.d(0)) || (policyBits and 0x30000) == 131072) or
                        composerImpl.f(coroutineScope)
                var policyValue = composerImpl.N()
                if (policyChanged || policyValue === empty) {
                    policyValue = i2.s_2(
                        fieldState, padding, spacing, layoutSettings, valueProvider, secondCallback, alignment, scrollState,
                        coroutineScope,
                    )
                    composerImpl.k0(policyValue)
                }
                val measurePolicy = policyValue as l0_2
                val stateParamChanged = ((stateParamBits xor 6) > 4 && composerImpl.f(fieldState)) || (shiftedDirty and 6) == 4
                val gestureChanged = composerImpl.g(false) or stateParamChanged
                var gestureValue = composerImpl.N()
                if (gestureChanged || gestureValue === empty) {
                    gestureValue = i2.f_2(fieldState, false)
                    composerImpl.k0(gestureValue)
                }
                val gestureState = gestureValue as d1_2
                // interactionHandler is rebuilt when interactionSource reports a change (0x70000
                // == 131072) or fieldState does.
                val sourceChanged = ((dirty and 0x70000) == 131072) or (stateBits == 32)
                var handlerValue = composerImpl.N()
                if (sourceChanged || handlerValue === empty) {
                    handlerValue = i2.i0_2(interactionSource, fieldState)
                    composerImpl.k0(handlerValue)
                }
                val interactionHandler = handlerValue as i2.i0_2
                val selectionLocal = composerImpl.j(y1.e_2.a) as y1.c_2
                val stateArgChanged = stateBits == 32
                val selectionChanged = composerImpl.f(selectionLocal) or stateArgChanged
                var selectionValue = composerImpl.N()
                if (selectionChanged || selectionValue === empty) {
                    selectionValue = i2.j_2(fieldState, selectionLocal)
                    composerImpl.k0(selectionValue)
                }
                val selectionHandler = selectionValue as i2.j_2
                val emptyModifier = r3.o_2.X
                val scrollModifier: r3.r_2
                if (enabled) {
                    // The enabled and disabled branches open groups with different keys, and each
                    // closes its own group with p(false). The remembered scroll value therefore
                    // lives only in the enabled group.
                    composerImpl.Z(-853822717)
                    val scrollBits = stateParamBits or ((dirty shr 21) and 0x70)
                    val scrollStateChanged = (((scrollBits and 0xe) xor 6) > 4 && composerImpl.f(fieldState)) || (scrollBits and 6) == 4
                    val scrollChanged =
                        ((((scrollBits and 0x70) xor 0x30) > 32 && composerImpl.d(0)) || (scrollBits and 0x30) == 32) or scrollStateChanged
                    var scrollValue = composerImpl.N()
                    if (scrollChanged || scrollValue === empty) {
                        scrollValue = i2.i_2(fieldState)
                        composerImpl.k0(scrollValue)
                    }
                    scrollModifier = p_2.p(scrollValue as i2.i_2, fieldState.w, false, orientation)
                    composerImpl.p(false)
                } else {
                    composerImpl.Z(-853392933)
                    composerImpl.p(false)
                    scrollModifier = emptyModifier
                }
                val baseModifier = p_2.q(modifier.e(fieldState.z).e(fieldState.x), valueProvider, gestureState, orientation, enabled, false)
                val focusedModifier = if (enabled) {
                    baseModifier.e(z4.p_2.b(emptyModifier, false, fa.k_2(1, fieldState, coroutineScope, false)))
                } else {
                    baseModifier.e(emptyModifier)
                }
                p_2.c(
                    valueProvider,
                    k4.f_2.a(
                        w1.m.s(
                            focusedModifier.e(scrollModifier), fieldState, orientation, scrollEffect, enabled, false,
                            interactionHandler, fieldState.r, selectionHandler,
                        ).e(l4.i0_2.b(emptyModifier, fieldState, i2.e_2(0, fieldState))),
                        semanticsSpec,
                        null,
                    ),
                    fieldState.u,
                    measurePolicy,
                    composerImpl,
                    0,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = i2.d_2(
                    modifier, fieldState, padding, interactionSource, enabled, scrollEffect, spacing, layoutSettings,
                    semanticsSpec, alignment, scrollState, content, changed, changed1,
                )
            }
        }

        @JvmStatic
        fun renderRequestContent(screenState: fn.b_2?, composer: o_2, changed: Int) {
            val composerImpl = composer as t_2
            composerImpl.b0(1175334529)
            val dirty = (if (composerImpl.h(screenState)) 4 else 2) or changed
            // With a single slot, skipping needs (dirty and 3) == 2.
            if (composerImpl.Q(dirty and 1, (dirty and 3) != 2)) {
                val contentModifier = c2.g_2.x(y_2.h(composerImpl, R.dimen.dimen_16), y_2.h(composerImpl, R.dimen.dimen_24), r3.o_2.X)
                val stateChanged = composerImpl.h(screenState)
                var content = composerImpl.N()
                if (stateChanged || content === c3.n_2.a) {
                    content = io.intercom.android.sdk.blocks.messengercard.a_2(22, screenState)
                    composerImpl.k0(content)
                }
                fg.f_2.a(contentModifier, null, null, false, null, null, null, false, null, content as gp.c_2, composerImpl, 0, 510)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = e0_2(screenState, changed, 1)
            }
        }

        @JvmStatic
        fun renderRequestScreen(
            onTap: gp.a_2,
            onTopBarBackTap: gp.a_2,
            screenState: fn.b_2?,
            composer: o_2,
            changed: Int,
        ) {
            val composerImpl = composer as t_2
            composerImpl.b0(-1304071540)
            val dirty = (if (composerImpl.h(onTap)) 4 else 2) or changed or (if (composerImpl.h(onTopBarBackTap)) 32 else 16) or
                (if (composerImpl.h(screenState)) 256 else 128)
            // 0x93 masks the low bits of three slots, and 146 (0x92) means all three are unchanged
            // with bit 0 clear.
            if (composerImpl.Q(dirty and 1, (dirty and 0x93) != 146)) {
                val title = h5_2.w(composerImpl, R.string.request_nte_increase)
                val backTapChanged = (dirty and 0x70) == 32
                var onBack = composerImpl.N()
                if (backTapChanged || onBack === c3.n_2.a) {
                    onBack = pn.d_2(18, onTopBarBackTap)
                    composerImpl.k0(onBack)
                }
                // 12607488 is 0xc06000, which fills the slots of the fifth and eighth arguments,
                // the two k3.f_2.c lambdas.
                kn.m.e(
                    null, title, onBack as gp.a_2, false, k3.f_2.c(581734663, ul.g_2(screenState, 0), composerImpl), null, null,
                    k3.f_2.c(821279815, x_2(23, screenState, onTap), composerImpl), composerImpl, 12607488, 105,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = a3.d_2(onTap, onTopBarBackTap, screenState, changed)
            }
        }

        @JvmStatic
        fun awaitTask(task: zg.v_2, continuation: xj.t_2): Any? {
            // A finished task is resolved without suspending. Its exception is rethrown first,
            // then the cancel flag becomes a CancellationException, and only otherwise is task.f()
            // returned.
            if (task.g()) {
                val exception = task.e()
                if (exception != null) {
                    throw exception
                }

                val isCanceled = task.d
                if (isCanceled) {
                    throw CancellationException("Task " + task + " was cancelled normally.")
                } else {
                    return task.f()
                }
            } else {
                val cancellable = rp.h_2(1, android.support.v4.media.session.b_2.A(continuation))
                cancellable.s()
                task.a(bq.a_2.X, bq.b_2(cancellable, 0))
                return cancellable.r()
            }
        }

        @JvmStatic
        fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

        @JvmStatic
        fun assertMainThread() {
            ur.d_2.j(
                "Not in application's main thread",
                isMainThread(),
            )
        }

        /** Parses the IPv6 literal in [input] between [start] and [end], or returns null if it is malformed. */
        @JvmStatic
        fun decodeIpv6(start: Int, end: Int, input: String): InetAddress? {
            val address = ByteArray(16)
            var pos = start
            var writeIndex = 0
            var compressAt = -1
            var groupStart = -1
            outer@ while (pos < end) {
                // writeIndex 16 means eight groups are already stored, so another group would be
                // one too many.
                if (writeIndex == 16) return null
                val afterDoubleColon = pos + 2
                // "::" reserves one zero group at once (writeIndex += 2), so it always stands for
                // at least one group, and a second "::" is rejected. compressAt marks where the
                // groups that follow it begin.
                if (afterDoubleColon <= end && input.startsWith("::", pos)) {
                    if (compressAt != -1) return null
                    writeIndex += 2
                    compressAt = writeIndex
                    if (afterDoubleColon == end) break
                    groupStart = afterDoubleColon
                } else {
                    // After the first group, every group needs a ':' separator. A '.' in that
                    // place means the group just read was really the first octet of an IPv4 tail.
                    if (writeIndex != 0) {
                        if (!input.startsWith(":", pos)) {
                            if (input.startsWith(".", pos)) {
                                // An embedded IPv4 address replaces the last two groups.
                                val ipv4Start = writeIndex - 2
                                // ipv4Start steps back over the hex group just stored, because its
                                // digits are read again as the first decimal octet starting at
                                // groupStart.
                                var ipv4Write = ipv4Start
                                var ipv4Pos = groupStart
                                while (ipv4Pos < end) {
                                    if (ipv4Write == 16) return null
                                    if (ipv4Write != ipv4Start) {
                                        if (input[ipv4Pos] != '.') return null
                                        ipv4Pos++
                                    }
                                    var value = 0
                                    var digitEnd = ipv4Pos
                                    while (digitEnd < end) {
                                        val c = input[digitEnd]
                                        if (c < '0' || c > '9') break
                                        // A digit after a leading 0 is rejected, so "01" fails
                                        // while "0" is accepted.
                                        if (value == 0 && ipv4Pos != digitEnd) return null
                                        value = value * 10 + c.code - 48
                                        if (value > 255) return null
                                        digitEnd++
                                    }
                                    if (digitEnd - ipv4Pos == 0) return null
                                    address[ipv4Write] = value.toByte()
                                    ipv4Write++
                                    ipv4Pos = digitEnd
                                }
                                // Exactly four octets are required. Fewer or more fails this test
                                // and falls through to return null, and the ipv4Write == 16 check
                                // keeps extra octets from running past the array.
                                if (ipv4Write == writeIndex + 2) {
                                    writeIndex += 2
                                    break@outer
                                }
                            }
                            return null
                        }
                        pos++
                    }
                    groupStart = pos
                }
                var groupValue = 0
                pos = groupStart
                while (pos < end) {
                    // A result of -1 ends the group at the first character that is not a hex
                    // digit.
                    val hexDigit = lq.b_2.q(input[pos])
                    if (hexDigit == -1) break
                    groupValue = (groupValue shl 4) + hexDigit
                    pos++
                }
                val groupLength = pos - groupStart
                // Each group needs 1 to 4 hex digits, which also keeps groupValue within 16 bits.
                if (groupLength == 0 || groupLength > 4) return null
                address[writeIndex] = ((groupValue ushr 8) and 0xff).toByte()
                address[writeIndex + 1] = (groupValue and 0xff).toByte()
                writeIndex += 2
            }
            // Without "::", fewer than eight groups is malformed. Otherwise the groups parsed
            // after "::" move to the end and the gap is zeroed. For "1::2", writeIndex is 6 and
            // compressAt is 4, so bytes 4..5 move to 14..15 and bytes 4..13 are cleared.
            if (writeIndex != 16) {
                if (compressAt == -1) return null
                val compressedLength = writeIndex - compressAt
                System.arraycopy(address, compressAt, address, 16 - compressedLength, compressedLength)
                Arrays.fill(address, compressAt, 16 - writeIndex + compressAt, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        /** Approximates the cube root from a bit-level first guess refined by two Newton steps. */
        @JvmStatic
        fun fastCubeRoot(value: Float): Float {
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each step is Newton's method for y³ = value: y − (y³ − value)/(3y²) = y − (y −
            // value/y²)/3, with 0.33333334f standing for 1/3.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun getCachedConnection(
            refHolder: dk.b_2,
            database: SQLiteDatabase,
        ): eb.b_2 {
            // The cached wrapper is reused only while its X equals database. Any other database
            // replaces the cached entry, so alternating between databases rebuilds it each time.
            val existing = refHolder.Y as eb.b_2?
            return if (existing != null && existing.X == database) existing else eb.b_2(database).also { refHolder.Y = it }
        }

        /**
         * For finite a and b, fraction 0 gives exactly a and 1 gives exactly b, because the
         * weights become 1 and 0. Fractions outside 0..1 extrapolate.
         */
        @JvmStatic
        fun lerp(
            a: Float,
            b: Float,
            fraction: Float,
        ): Float = ((1 - fraction) * a + fraction * b)

        /**
         * The argument order is (a, fraction, b). Math.round rounds halves up: a=10, b=20 with
         * fraction=0.25 gives 10 + round(2.5) = 13, and with fraction=-0.25 gives 10 + round(-2.5)
         * = 8.
         */
        @JvmStatic
        fun lerpInt(
            a: Int,
            fraction: Float,
            b: Int,
        ): Int = a + Math.round((b - a).toDouble() * fraction).toInt()

        @JvmStatic
        fun readTableInfo(
            connection: cb.a_2,
            tableName: String,
        ): ya.i_2 {
            val columns: Map<String, ya.f_2>
            // The first n0() both checks for rows and moves to the first one, hence the do-while
            // below. A table that returns no rows, such as an unknown name, gives an empty column
            // map.
            connection.t0("PRAGMA table_info(`$tableName`)").use { statement ->
                if (!statement.n0()) {
                    columns = emptyMap()
                } else {
                    val nameIndex = uh.a_2.d(statement, "name")
                    val typeIndex = uh.a_2.d(statement, "type")
                    val notNullIndex = uh.a_2.d(statement, "notnull")
                    val pkIndex = uh.a_2.d(statement, "pk")
                    val defaultIndex = uh.a_2.d(statement, "dflt_value")
                    columns = buildMap {
                        do {
                            val name = statement.X(nameIndex)
                            val type = statement.X(typeIndex)
                            // notnull is 0 or 1. pk is 0 for columns outside the primary key and
                            // otherwise the column's 1-based position in it.
                            val notNull = statement.getLong(notNullIndex) != 0L
                            val primaryKeyPosition = statement.getLong(pkIndex).toInt()
                            val defaultValue = if (statement.isNull(defaultIndex)) null else statement.X(defaultIndex)
                            put(name, ya.f_2(primaryKeyPosition, 2, name, type, defaultValue, notNull))
                        } while (statement.n0())
                    }
                }
            }
            val foreignKeys = connection.t0("PRAGMA foreign_key_list(`$tableName`)").use { statement ->
                val idIndex = uh.a_2.d(statement, "id")
                val seqIndex = uh.a_2.d(statement, "seq")
                val tableIndex = uh.a_2.d(statement, "table")
                val onDeleteIndex = uh.a_2.d(statement, "on_delete")
                val onUpdateIndex = uh.a_2.d(statement, "on_update")
                val mappings = tm.c_2.r(statement)
                // reset() rewinds the statement so the loop below reads every row again after
                // tm.c_2.r(statement).
                statement.reset()
                buildSet {
                    while (statement.n0()) {
                        // A multi-column foreign key spans several rows that share one id, with
                        // seq 0, 1 and so on. Only the seq 0 row creates an entry, and its column
                        // lists are collected from mappings by that id.
                        if (statement.getLong(seqIndex) != 0L) continue
                        val id = statement.getLong(idIndex).toInt()
                        val columnNames = buildList {
                            mappings
                                .filter { mapping -> (mapping as ya.e_2).X == id }
                                .forEach { mapping ->
                                    add((mapping as ya.e_2).Z)
                                }
                        }
                        val referenceColumnNames = buildList {
                            mappings
                                .filter { mapping -> (mapping as ya.e_2).X == id }
                                .forEach { mapping ->
                                    add((mapping as ya.e_2).s0)
                                }
                        }
                        add(
                            ya.g_2(
                                statement.X(tableIndex),
                                statement.X(onDeleteIndex),
                                statement.X(onUpdateIndex),
                                columnNames,
                                referenceColumnNames,
                            ),
                        )
                    }
                }
            }
            val indices = connection.t0("PRAGMA index_list(`$tableName`)").use { statement ->
                val nameIndex = uh.a_2.d(statement, "name")
                val originIndex = uh.a_2.d(statement, "origin")
                val uniqueIndex = uh.a_2.d(statement, "unique")
                // If index_list lacks any of these columns, the indices are reported as null, not
                // as an empty set.
                if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                    val indexSet = mutableSetOf<ya.h_2>()
                    var valid = true
                    while (statement.n0()) {
                        // Only origin "c" (indexes made by CREATE INDEX) is kept. Indexes SQLite
                        // creates for UNIQUE or PRIMARY KEY constraints ("u", "pk") are skipped.
                        if (!"c".equals(statement.X(originIndex))) continue
                        val index = tm.c_2.s(connection, statement.X(nameIndex), statement.getLong(uniqueIndex) == 1L)
                        // A single unreadable index makes the whole result null rather than a
                        // partial set.
                        if (index == null) {
                            valid = false
                            break
                        }
                        indexSet.add(index)
                    }
                    if (valid) buildSet { addAll(indexSet) } else null
                } else {
                    null
                }
            }
            return ya.i_2(tableName, columns, foreignKeys, indices)
        }

        /**
         * Math.round on a Float rounds halves toward positive infinity, so -0.5 becomes 0 and 0.5
         * becomes 1.
         */
        @JvmStatic
        fun roundToIntRect(c: x3.c_2): o5.k_2 = o5.k_2(Math.round(c.a), Math.round(c.b), Math.round(c.c), Math.round(c.d))

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // On the main thread the runnable runs before this returns; from any other thread it
            // is posted and runs later. Handler.post returns false when the main looper is
            // quitting, and that result goes to ur.d_2.j with the message.
            if (isMainThread()) {
                runnable.run()
            } else {
                ur.d_2.j(
                    "Unable to post to main thread",
                    Handler(Looper.getMainLooper()).post(runnable),
                )
            }
        }
    }

    abstract fun setValue(target: th.x_2, value: Float)

    abstract fun setValues(target: th.w_2, first: Float, second: Float)

    abstract fun getValue(target: th.x_2): Float
}
