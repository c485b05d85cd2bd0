package app.nte.ui

// Members cut unchanged from NteUtils.kt (same text); kept out of the build (left-out.txt).
// Library-only, and called by no file: normalizeHost/decodeIpv6 repeat OkHttp's toCanonicalHost and
// its IPv6 decoder (okhttp3.internal, served); renderLocalizedContent repeats coil-compose's
// AsyncImage overload with state callbacks; renderTextFieldCore repeats Compose foundation's
// BasicTextField core layout (text field state, scroll, selection, gestures); awaitTask repeats
// kotlinx-coroutines-play-services' Task.await(); getCachedConnection and readTableInfo repeat Room's
// SQLite connection cache and TableInfo.read (PRAGMA table_info / foreign_key_list / index_list);
// setValue/setValues/getValue are the abstract members of a library property class (th) that no file
// holds. The served libraries do this.
/*

import app.dispatch.j0_2
import app.dispatch.k2_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.runtime.Composer
import app.compose.wrap.a2_2
import app.compose.state.f3_2
import app.ui.screens.c0_2
import app.lambda.d1_2
import app.lambda.l0_2
import app.lambda.p_2
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.anim.fling.h1_2
import vc.s_2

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
            onLoading: ((Any?) -> Any?)?,
            onSuccess: ((Any?) -> Any?)?,
            onError: ((Any?) -> Any?)?,
            contentScale: p4.i_2?,
            composer: Composer,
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
            composer: Composer,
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
                val firstCallback = firstAction as () -> Any?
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
                val coroutineScope = scopeValue as CoroutineScope
                var secondAction = composerImpl.N()
                if (stateBits == 32 || secondAction === empty) {
                    secondAction = i2.c_2(fieldState, 1)
                    composerImpl.k0(secondAction)
                }
                val secondCallback = secondAction as () -> Any?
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

    abstract fun setValue(target: th.x_2, value: Float)

    abstract fun setValues(target: th.w_2, first: Float, second: Float)

    abstract fun getValue(target: th.x_2): Float

*/
