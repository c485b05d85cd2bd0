/*
 * Renders parts of a screen for requesting an NTE increase: a continue button, info and warning
 * banners, a comparison of two cost rows, a reason field and the request screen itself. It also
 * holds small geometry, interpolation and main-thread helpers. Each render function builds a
 * `dirty` bitmask from `changed`, with two bits per argument chosen by a composer check. Unless
 * that mask matches a fixed pattern, it emits content; otherwise it takes the `T()` branch.
 * Afterwards, if `s()` returns a scope, its `d` field gets an object built from the original
 * arguments. `renderNteComparison` calls `renderCostRow` twice, passing bits derived from its own
 * mask.
 */
package app.nte.ui


import android.os.Handler
import android.os.Looper


import app.compose.wrap.b0_2
import app.compose.wrap.j2_2
import app.compose.wrap.p2_2
import c2.t1_2
import app.compose.wrap.x_2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import app.compose.state.F
import app.compose.state.N
import app.compose.state.Q
import app.compose.state.S
import app.compose.state.T
import app.compose.state.Z
import app.compose.state.b0
import app.compose.state.c
import app.compose.state.d
import app.compose.state.d0
import app.compose.state.f
import app.compose.state.g
import app.compose.state.h
import app.compose.state.j
import app.compose.state.k
import app.compose.state.k0
import app.compose.state.l
import app.compose.state.l0
import app.compose.state.n0
import app.compose.state.p
import app.compose.state.s
import app.compose.state.v_2

import c5.h0_2

import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntRect
import app.api.QuoteConfig
import app.compose.state.FlowTarget
import app.job.compose.ChatScreenContentLambda
import app.util5.StatusUpdater




import app.jobs.bindings.k0_2

import app.brinodor.listeners.AmountFormatter

import rp.q_2

import so.y_2

import u1.e0_2
import u1.z1_2



import y3.z_2

import app.ui.compose2.m8_2
import androidx.compose.material3.Typography
import app.ui.compose2.w9_2
import app.text.viewmodel.TextLimitViewModel

abstract class NteUtils {

    companion object {

        @JvmStatic
        fun renderContinueButton(
            changed: Int,
            composer: Composer,
            onContinue: () -> Any?,
            enabled: Boolean,
            extraFlag: Boolean,
        ) {
            val composerImpl = composer
            composerImpl.b0(-1181173418)
            // `enabled` adds 4 or 2 and `onContinue` adds 32 or 16, whatever `changed` already
            // holds. For example, `changed` = 0 with both checks false gives 2 | 16 = 18.
            val dirty = (if (composerImpl.g(enabled)) 4 else 2) or changed or (if (composerImpl.h(onContinue)) 32 else 16)
            // `0x13` keeps bits 1, 2 and 16. The test is false only for the value 18, that is, bit
            // 1 clear and both arguments at their "else" bit. Only then is `T()` called instead of
            // emitting.
            if (composerImpl.Q(dirty and 1, (dirty and 0x13) != 18)) {
                val background = cm.a_2.i
                val shape = z_2.b
                val emptyModifier = r3.o_2.X
                val boxModifier = w1.m.f(emptyModifier, background, shape)
                val measurePolicy = c2.r_2.d(r3.c_2.X, false)
                // The steps from here to the fifth `v_2` call also appear in `renderCostRow` and
                // `renderNteComparison`. Only the policy and the modifier differ, and `d0()`
                // always runs before the `S` branch.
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
                // `z` gets the full-width modifier and four dimensions: three `dimen_16` values
                // and a final `dimen_30`.
                val buttonModifier = c2.g_2.z(fullWidth, start, y_2.h(composerImpl, R.dimen.dimen_16), end, y_2.h(composerImpl, R.dimen.dimen_30))
                val text = h5_2.w(composerImpl, R.string.continue_text)
                // True only when the `onContinue` pair in `dirty` is 32, the value added when
                // `h(onContinue)` returned true.
                val onContinueChanged = (dirty and 0x70) == 32
                var onClick = composerImpl.N()
                // A new click object is built and handed to `k0` when `onContinue` changed or
                // `N()` returned the object identical to `c3.n_2.a`. Otherwise the object returned
                // by `N()` is reused as is.
                if (onContinueChanged || onClick === c3.n_2.a) {
                    onClick = pn.d_2(19, onContinue)
                    composerImpl.k0(onClick)
                }
                // Shifting left by three moves the `enabled` pair (4 or 2) to 32 or 16, the slot
                // masked by `0x70`.
                kn.g_2.d(text, enabled, buttonModifier, null, onClick as () -> Any?, composerImpl, (dirty shl 3) and 0x70, 20)
                composerImpl.p(true)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                // Stores an object made from all four original arguments and the constant 3. It
                // uses the incoming `changed`, not `dirty`.
                scope.d = ul.b_2(enabled, onContinue, extraFlag, changed, 3)
            }
        }

        /** Builds an integer rectangle from a packed offset and a packed size. */
        @JvmStatic
        fun intRectFromOffsetAndSize(offset: Long, size: Long): IntRect {
            // The high 32 bits of each packed long are the first coordinate and the low 32 bits
            // the second. For example, `offset` = (10 shl 32) or 20 with `size` = (5 shl 32) or 7
            // gives IntRect(10, 20, 15, 27). `toInt()` on a masked low half such as 0xFFFFFFFD
            // yields -3, so negative values survive the packing.
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return IntRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun renderNteSection(composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.b0(261224650)
            // Unlike the mask tests elsewhere, this passes the whole of `changed` as the second
            // argument. A `changed` of 0 therefore counts as false.
            if (composerImpl.Q(changed and 1, changed != 0)) {
                composerImpl.Z(1928787277)
                val builder = c5.d_2()
                builder.d(h5_2.w(composerImpl, R.string.nte_alert1))
                composerImpl.Z(1928789710)
                // The bold style's index from `j` is needed later by `f`, so `alert2` is the text
                // appended while that style is open.
                val styleIndex = builder.j(
                    h0_2(0L, 0L, FontWeight.Bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531),
                )
                // The `finally` makes sure `f(styleIndex)` runs even if loading or appending
                // `alert2` throws, so the builder's open style is not left dangling.
                try {
                    builder.d(" " + h5_2.w(composerImpl, R.string.nte_alert2))
                } finally {
                    builder.f(styleIndex)
                }
                composerImpl.p(false)
                // "{minute}" is replaced with QuoteConfig.DEFAULTS.nteIncreaseApprovalMinutes. A string without the placeholder is used
                // unchanged.
                builder.d(" " + h5_2.w(composerImpl, R.string.nte_alert3).replace("{minute}", QuoteConfig.DEFAULTS.nteIncreaseApprovalMinutes.toString()))
                // `k()` is called only after all three strings are appended. `message` therefore
                // contains alert1, then the bold alert2, then alert3, each joined by a single
                // space.
                val message = builder.k()
                composerImpl.p(false)
                fd.g_2.b(e4_2.E(R.drawable.ic_blue_info_circle, composerImpl, 6), cm.a_2.x, 0L, 0L, message, composerImpl, 56, 12)
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                // `renderNteSection`, `renderNteAlert`, `renderReasonHeader` and
                // `renderLowerAmountBanner` all store `q_2(changed, n)`, with `n` being 9, 7, 8
                // and 10 respectively.
                scope.d = q_2(changed, 9)
            }
        }

        @JvmStatic
        fun renderCostRow(
            header: String,
            costText: MutableState<Any?>,
            editable: Boolean,
            modifier: r3.r_2,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.b0(-910576021)
            // Each argument is checked only if its slot in `changed` is 0: `6` for `header`,
            // `0x30` for `costText`, `0x180` for `editable` and `0xc00` for `modifier`. A caller
            // that fills a slot supplies those bits itself.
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
            // `0x493` keeps bit 1 plus one bit of each pair (2, 16, 128, 1024). With `changed` = 0
            // and every check false, `dirty` is 2|16|128|1024 = 1170, so the `T()` branch is
            // taken.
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
                val textStyle = k0_2.k(composerImpl.j(w9_2.a) as Typography, composerImpl)
                m8_2.b(
                    header, null, b4_2.l(composerImpl, R.color.black), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    textStyle, composerImpl, dirty and 0xe, 0, 131066,
                )
                // Precondition: `costText` must hold a `String`. The cast fails on any other
                // value, including null.
                val value = costText.value as String
                val costTextChanged = (dirty and 0x70) == 32
                var onValueChange = composerImpl.N()
                // The change handler is rebuilt only when the `costText` pair is 32 or `N()`
                // returned `c3.n_2.a`. It captures `costText` with the constant 21.
                if (costTextChanged || onValueChange === c3.n_2.a) {
                    onValueChange = io.intercom.android.sdk.m5.home.ui.components.g_2(costText, 21)
                    composerImpl.k0(onValueChange)
                }
                // The `editable` pair `0x180`, shifted left by three, lands at `0xC00` inside the
                // `0x1c00` mask. It is then OR'd with 6.
                qn.a_2.a(r3.o_2.X, value, onValueChange as (Any?) -> Any?, editable, composerImpl, ((dirty shl 3) and 0x1c00) or 6, 0)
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
        fun renderNteComparison(costText: MutableState<Any?>, currentAmount: Double, composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.b0(-1055068490)
            val costTextBits = (if (composerImpl.f(costText)) 4 else 2) or changed
            val rememberedAmount = composerImpl.F()
            // The amount counts as unchanged (16) only if `F()` returns a `Double` equal to
            // `currentAmount`. For example, a stored 120.0 with a current 120.0 gives 16, while
            // 150.0 gives 32 after `l0` receives the new amount. NaN never equals itself, so it
            // always gives 32.
            val amountBits = if (rememberedAmount is Double && currentAmount == (rememberedAmount as Number).toDouble()) {
                16
            } else {
                composerImpl.l0(currentAmount)
                32
            }
            val dirty = costTextBits or amountBits
            // `0x13` and 18 work as in `renderContinueButton`. Here the low pair belongs to
            // `costText` and the 16/32 pair to `currentAmount`.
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
                if (!(weight > 0.0)) {
                    d2.a_2.a("invalid weight; must be greater than zero")
                }
                // `(dirty shl 3) and 0x70` turns the `costText` pair 4/2 into 32/16, the slot
                // `renderCostRow` reads for `costText`. The `0x180` bits fill the `editable` slot,
                // so `renderCostRow` still checks `header` and `modifier` itself.
                renderCostRow(
                    increaseHeader, costText, true, t1_2(true, if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight),
                    composerImpl, ((dirty shl 3) and 0x70) or 0x180,
                )
                val currentHeader = h5_2.w(composerImpl, R.string.current_nte)
                // This state is made from `AmountFormatter.format(currentAmount)` each time the
                // branch runs, so the read-only row shows the formatted amount.
                val currentState = v_2.z<Any?>(AmountFormatter.format(currentAmount))
                if (!(weight > 0.0)) {
                    d2.a_2.a("invalid weight; must be greater than zero")
                }
                // `384` is `0x180`, so only the `editable` slot is supplied. `renderCostRow`
                // checks `currentState`, `header` and `modifier` itself.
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
        fun renderLowerAmountBanner(composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.b0(-1591597215)
            if (composerImpl.Q(changed and 1, changed != 0)) {
                val icon = e4_2.E(R.drawable.alert_triangle, composerImpl, 6)
                val color = cm.a_2.B
                // The banner passes `cm.a_2.B` as both the second and third arguments and
                // `cm.a_2.A` as the fourth. `renderNteAlert` passes `0L` for those last two.
                fd.g_2.b(
                    icon, color, color, cm.a_2.A,
                    AnnotatedString(h5_2.w(composerImpl, R.string.nte_lower_amount_banner_message)), composerImpl, 3512, 0,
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
        fun renderNteAlert(composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.b0(642370852)
            if (composerImpl.Q(changed and 1, changed != 0)) {
                fd.g_2.b(
                    e4_2.E(R.drawable.ic_blue_info_circle, composerImpl, 6), cm.a_2.x, 0L, 0L,
                    AnnotatedString(h5_2.w(composerImpl, R.string.nte_alert)), composerImpl, 56, 12,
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
        fun renderReasonHeader(composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.b0(-1057571260)
            if (composerImpl.Q(changed and 1, changed != 0)) {
                val bottom = y_2.h(composerImpl, R.dimen.dimen_8)
                val top = y_2.h(composerImpl, R.dimen.dimen_32)
                val headerModifier = c2.g_2.A(r3.o_2.X, 0.0f, top, 0.0f, bottom, 5)
                val header = h5_2.w(composerImpl, R.string.nte_reason_header)
                val textStyle = k0_2.k(composerImpl.j(w9_2.a) as Typography, composerImpl)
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
            text: MutableState<Any?>,
            showValidation: Boolean,
            validationMessage: String,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.b0(721506276)
            // The pairs are `text` at 4/2, `showValidation` at 32/16 and `validationMessage` at
            // 256/128. `0x93` with 146 skips to `T()` only when all three take their "else" bit
            // and bit 1 is clear.
            val dirty = changed or (if (composerImpl.f(text)) 4 else 2) or (if (composerImpl.g(showValidation)) 32 else 16) or
                (if (composerImpl.f(validationMessage)) 256 else 128)
            if (composerImpl.Q(dirty and 1, (dirty and 0x93) != 146)) {
                val hint = h5_2.w(composerImpl, R.string.nte_reason_hint)
                var onValueChange = composerImpl.N()
                // Unlike the other handlers, this one depends on no argument. It is built with
                // `z1_2(16)` only when `N()` returns `c3.n_2.a`.
                if (onValueChange === c3.n_2.a) {
                    onValueChange = z1_2(16)
                    composerImpl.k0(onValueChange)
                }
                // The shifts move each pair into the flag slot of its position. `text` goes by
                // `shl 12` to `0xe000`, `validationMessage` by `shl 9` to `0x70000` and
                // `showValidation` by `shl 15` to `0x380000`, OR'd with `0xc00006`.
                kn.m.J(
                    r3.o_2.X, null, hint, 0L, text, validationMessage, showValidation, onValueChange as (Any?) -> Any?, null, null,
                    false, null, null, null, null, null, composerImpl,
                    ((dirty shl 12) and 0xe000) or 0xc00006 or ((dirty shl 9) and 0x70000) or ((dirty shl 15) and 0x380000),
                    0, 65290,
                )
            } else {
                composerImpl.T()
            }
            val scope = composerImpl.s()
            if (scope != null) {
                // Precondition: the object passed as `text` must also be a `FlowTarget`, or this
                // cast fails after the content is emitted.
                scope.d = ChatScreenContentLambda(text as FlowTarget<*>, showValidation, validationMessage, changed)
            }
        }

        @JvmStatic
        fun renderRequestContent(screenState: TextLimitViewModel?, composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.b0(1175334529)
            // Only `screenState` is checked, adding 4 or 2. `(dirty and 3) != 2` skips to `T()`
            // when that bit is 2 and bit 1 is clear.
            val dirty = (if (composerImpl.h(screenState)) 4 else 2) or changed
            if (composerImpl.Q(dirty and 1, (dirty and 3) != 2)) {
                val contentModifier = c2.g_2.x(y_2.h(composerImpl, R.dimen.dimen_16), y_2.h(composerImpl, R.dimen.dimen_24), r3.o_2.X)
                // Whether to rebuild is decided by a second `h(screenState)` call, not by the bits
                // already in `dirty`.
                val stateChanged = composerImpl.h(screenState)
                var content = composerImpl.N()
                if (stateChanged || content === c3.n_2.a) {
                    content = io.intercom.android.sdk.blocks.messengercard.a_2(22, screenState)
                    composerImpl.k0(content)
                }
                fg.f_2.a(contentModifier, null, null, false, null, null, null, false, null, content as (Any?) -> Any?, composerImpl, 0, 510)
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
            onTap: () -> Any?,
            onTopBarBackTap: () -> Any?,
            screenState: TextLimitViewModel?,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.b0(-1304071540)
            // The pairs are `onTap` at 4/2, `onTopBarBackTap` at 32/16 and `screenState` at
            // 256/128, tested with `0x93` against 146 as in `renderReasonInput`.
            val dirty = (if (composerImpl.h(onTap)) 4 else 2) or changed or (if (composerImpl.h(onTopBarBackTap)) 32 else 16) or
                (if (composerImpl.h(screenState)) 256 else 128)
            if (composerImpl.Q(dirty and 1, (dirty and 0x93) != 146)) {
                val title = h5_2.w(composerImpl, R.string.request_nte_increase)
                val backTapChanged = (dirty and 0x70) == 32
                var onBack = composerImpl.N()
                // Only the back handler is cached through `N()`/`k0`. The two objects passed to
                // `k3.f_2.c` are built on every run of this branch with fixed keys.
                if (backTapChanged || onBack === c3.n_2.a) {
                    onBack = pn.d_2(18, onTopBarBackTap)
                    composerImpl.k0(onBack)
                }
                kn.m.e(
                    null, title, onBack as () -> Any?, false, k3.f_2.c(581734663, ul.g_2(screenState, 0), composerImpl), null, null,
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
        fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

        @JvmStatic
        fun assertMainThread() {
            // The message goes to `StatusUpdater.checkState` together with the result of
            // `isMainThread()`.
            StatusUpdater.checkState(
                "Not in application's main thread",
                isMainThread(),
            )
        }

        /** Approximates the cube root from a bit-level first guess refined by two Newton steps. */
        @JvmStatic
        fun fastCubeRoot(value: Float): Float {
            // The float's raw bits are widened to a long, masked to 33 bits and divided by three,
            // then a constant is added to get a starting guess.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each step computes r − (r − v/r²)/3 = (2r + v/r²)/3, the Newton update for r³ = v.
            // For `value` = 8 and a guess of 2, it gives 2 − (2 − 8/4)/3 = 2, so an exact root
            // stays fixed.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun lerp(
            a: Float,
            b: Float,
            fraction: Float,
        ): Float = ((1 - fraction) * a + fraction * b)

        /**
         * The fraction comes before `b`. The difference is scaled in Double and rounded half up.
         * For example, 0 to 5 at 0.5 rounds 2.5 to 3, while 5 to 0 at 0.5 rounds −2.5 to −2,
         * giving 3.
         */
        @JvmStatic
        fun lerpInt(
            a: Int,
            fraction: Float,
            b: Int,
        ): Int = a + Math.round((b - a).toDouble() * fraction).toInt()

        @JvmStatic
        fun roundToIntRect(c: Rect): IntRect = IntRect(Math.round(c.left), Math.round(c.top), Math.round(c.right), Math.round(c.bottom))

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // On the main thread, the runnable runs before this returns. Otherwise it is posted
            // through a new `Handler` on each call and runs later, and the boolean from `post`
            // goes to `checkState`.
            if (isMainThread()) {
                runnable.run()
            } else {
                StatusUpdater.checkState(
                    "Unable to post to main thread",
                    Handler(Looper.getMainLooper()).post(runnable),
                )
            }
        }
    }
}
