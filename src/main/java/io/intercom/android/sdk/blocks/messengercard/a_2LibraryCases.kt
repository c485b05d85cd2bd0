package io.intercom.android.sdk.blocks.messengercard

// Library-only parts cut unchanged from a_2.kt; kept out of the build (left-out.txt).
// Apart from cases 6 (ScheduleJobActivity's schedule-done dialog) and 22 (the NTE request list),
// a_2 is an R8-merged hub of library lambdas: Intercom's CardWebView event and push-conversation
// handling, Compose foundation's text selection handles, drag/scroll clamping, saver/validator
// state, border drawing and pointer filters, Compose runtime snapshot savers, stdlib collection
// toString, and Firebase Sessions' corrupt-DataStore fallback (case 28); the else body is
// foundation's text-selection offset mapping. The served Intercom, Compose, Firebase and Kotlin
// libraries do these.

/*
import androidx.compose.ui.platform.b
import io.intercom.android.sdk.m5.push.IntercomNotificationHandler
import io.intercom.android.sdk.m5.push.ui.IntercomPushConversation
import androidx.compose.runtime.MutableState
    /**
     * Always selects case 15. The wrapped a_2 is later handed the D0 of each key visited.
     */
    constructor(callback: a_2, node: m2.n1_2) : this(15, callback)

            0 -> return CardWebView.a(
                target as CardWebView,
                value as IntercomEvent
            )
            1 -> return IntercomNotificationHandler.b(
                target as IntercomPushConversation,
                value as IntercomPushConversation
            )
            2 -> {
                val source = target as k0.n_2
                source.k(source.n.apply_2(value))
                return Unit
            }
            3 -> {
                val handleOwner = target as x2.o_2
                (value as z4.a0_2).b(x2.o0_2.c, x2.n0_2(m2.l0_2.Cursor, handleOwner.a(), x2.m0_2.Middle, true))
                return Unit
            }
            4 -> {
                val dragState = target as m2.u1_2
                // The delta is cut so the position stays within 0 and the limit, and the part
                // actually applied is returned. With position 80 and limit 100, an input of 30
                // returns 20, and an input of -90 returns -80.
                var floatValue = value as Float
                val position = dragState.a
                val newPosition = position.h() + floatValue
                val limit = dragState.b
                if (newPosition > limit.h()) {
                    floatValue = limit.h() - position.h()
                } else if (newPosition < 0.0f) {
                    floatValue = -position.h()
                }
                position.i(position.h() + floatValue)
                return floatValue
            }
            // Each set-valued preference is kept only if it contains the current stamp, and it is
            // then reduced to that single stamp. Every other set-valued key is removed.
            5 -> {
                val tracker = target as mj.g_2
                val preferences = value as f7.b_2
                val counterKey = mj.g_2.c
                var count = 0L
                for (entry in preferences.a().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as f7.e_2<Set<kotlin.String?>>
                        val values = entry.value as Set<kotlin.String?>
                        val stamp = tracker.b(System.currentTimeMillis())
                        if (values.contains(stamp)) {
                            val elements = arrayOf(stamp)
                            val set = HashSet<kotlin.String?>(1)
                            val element = elements[0]
                            // A null stamp throws here. A one-element set cannot hit the duplicate
                            // check.
                            if (element == null) {
                                throw NullPointerException()
                            } else if (!set.add(element)) {
                                throw IllegalArgumentException(h.e_2.m(element, "duplicate element: "))
                            }
                            preferences.d(key, java.util.Collections.unmodifiableSet(set))
                            count += 1
                        } else {
                            preferences.c(key)
                        }
                    }
                }
                // The counter holds the number of kept sets, and the key is removed instead of
                // storing zero.
                if (count == 0L) {
                    preferences.c(counterKey)
                } else {
                    preferences.d(counterKey, count)
                }
                return null
            }
            7 -> {
                val callback = target as ab.a_2
                return callback.invoke()
            }
            8 -> {
                val saver = target as o3.i_2
                val stateObject = value as MutableState<*>
                // Any state object that is not a p3.m is rejected with IllegalArgumentException. A
                // null value is stored as null without calling the saver.
                if (stateObject !is p3.m<*>) {
                    throw IllegalArgumentException("Failed requirement.")
                } else {
                    val state = stateObject
                    val saved: Any? = if (state.value != null) {
                        saver.a(state.value!!)
                    } else {
                        null
                    }
                    // The restored holder keeps the original mutation policy.
                    val policy = state.c() as c3.z2_2<Any?>
                    return c3.p1_2(saved, policy)
                }
            }
            9 -> {
                val validator = (target as o3.c_2).Z
                // With no validator set, every value is accepted.
                return if (validator != null) {
                    validator.a(value)
                } else {
                    true
                }
            }
            10 -> return (target as h3.k_2).d(value as Int)
            11 -> {
                val holder = target as p3.r_2
                // All reads of scopeMap happen under holder.g. The !! calls throw if no scope is
                // active.
                synchronized(holder.g) {
                    val scopeMap = holder.i!!
                    val scope = scopeMap.b!!
                    val token = scopeMap.d
                    var reads = scopeMap.c
                    // The read set is created once per scope and registered in scopeMap.f before
                    // the first value is recorded into it.
                    if (reads == null) {
                        reads = r1.f0_2()
                        scopeMap.c = reads
                        scopeMap.f.m(scope, reads)
                    }
                    scopeMap.b(value, token, scope, reads)
                }
                return Unit
            }
            12 -> {
                val result = target as k1.o_2
                val applicationContext = value as Context

                return result
            }
            13 -> {
                val drawable = target as Drawable
                val scope = value as a4.f_2
                val canvas = scope.a0().f()
                // The packed size holds width as float bits in the high half and height in the low
                // half. Each is truncated to an int for the bounds.
                val width = Float.fromBits((scope.e() shr 32).toInt()).toInt()
                val height = Float.fromBits((scope.e() and 0xffffffffL).toInt()).toInt()
                drawable.setBounds(0, 0, width, height)
                drawable.draw(y3.c_2.a(canvas))
                return Unit
            }
            14 -> {
                val node = target as s2.c_2
                val data = value as o2.a_2
                node.F0.invoke(data, r4.l.h(node, b))
                return Unit
            }
            15 -> {
                val callback = target as a_2
                val key = value as r4.y1_2
                return if (key is s2.a_2) {
                    callback.invoke(key.D0)
                    true
                } else {
                    // Only s2.a_2 keys are valid here. Any other key type throws, and a match
                    // returns true.
                    throw IllegalStateException(("TextContextMenuDataNode.TraverseKey key must only be " +
                            "attached to instances of TextContextMenuDataNode."))
                }
            }
            16 -> {
                val data = target as o2.a_2
                (value as (Any?) -> Any?).invoke(data)
                return Unit
            }
            // The identity check prints a collection that contains itself as a marker instead of
            // recursing forever.
            17 -> return if (value === target as so.a_2<*>) "(this Collection)" else value.toString()
            18 -> {
                val map = target as so.f_2<*, *>
                val entry = value as Map.Entry<*, *>
                val key = entry.key
                val entryValue = entry.value
                // The same identity guard is applied to a map that appears as its own key or
                // value.
                return StringBuilder()
                        .append(if (key === map) "(this Map)" else key)
                        .append('=')
                        .append(if (entryValue === map) "(this Map)" else entryValue)
                        .toString()
            }
            19 -> {
                val holder = target as t2.c_2
                val effectScope = value as c3.l0_2
                return a3.m0_2(13, holder)
            }
            20 -> {
                val store = target as ta.s_2
                val database = value as db.a_2
                store.i = database
                return Unit
            }
            21 -> {
                val callback = target as (Any?, Any?) -> Any?
                val converter = u1.d_2.j
                val item = value as u1.i_2
                // The item's f value is passed through the converter before it reaches the
                // callback.
                callback.invoke(item.e.value, converter.b.invoke(item.f))
                return Unit
            }
            23 -> {
                (target as v2.t_2).a(value as h5.g_2)
                return Unit
            }
            24 -> {
                val node = target as w1.r_2
                val scope = value as v3.c_2
                val width = node.G0
                // Nothing is drawn as a border when the scaled width is negative or the smaller
                // side is zero or less.
                return if ((scope.a() * width >= 0.0f) && x3.e_2.c(scope.X.e()) > 0.0f) {
                    // A width equal to zero is drawn as a one-pixel hairline. Any other width is
                    // rounded up to whole pixels.
                    val strokePx = if (o5.f_2.b(node.G0, 0.0f)) {
                        1.0f
                    } else {
                        ceil(scope.a() * node.G0)
                    }
                    val minDimension = x3.e_2.c(scope.X.e())
                    // The stroke is capped at half the smaller side, rounded up. For example, 2
                    // times a density of 2.75 gives ceil(5.5) = 6 px. On a 10x5 box the cap is
                    // ceil(2.5) = 3, so strokeWidth is 3, halfStroke is 1.5 and fillStroke is 6.
                    val strokeWidth = min(strokePx, ceil(minDimension / 2.0f))
                    val halfStroke = strokeWidth / 2.0f
                    // Two floats packed into one long: first value in the high 32 bits, second in the low 32 bits.
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The stroke is centred on its path. Offsetting by halfStroke and shrinking
                    // the size by the full stroke keeps it inside the box. For a 10x5 box with a 3
                    // px stroke, the size becomes 7x2 at offset (1.5, 1.5).
                    val insetWidth = Float.fromBits((scope.X.e() shr 32).toInt()) - strokeWidth
                    val insetHeight = Float.fromBits((scope.X.e() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val fillStroke = strokeWidth * 2.0f
                    // The stroke covers the whole shape, so it is filled instead of stroked.
                    val shouldClip = fillStroke > x3.e_2.c(scope.X.e())
                    // Each outline kind produces its own draw call. When shouldClip is set, all
                    // three branches fill the shape instead of stroking it.
                    when (val outline = node.I0.createOutline_Pq9zytI(scope.X.e(), scope.X.layoutDirection, scope)) {
                        is y3.f0_2 -> {
                            val brush = node.H0
                            val path = outline.a
                            if (shouldClip) {
                                return scope.b(u1.u1_2(5, outline, brush))
                            }
                            var tint: y3.k_2? = null
                            var config = 0
                            if (brush is y3.s0_2) {
                                tint = y3.k_2(5, y3.r_2.b(1.0f, brush.a))
                                config = 1
                            }
                            val bounds = (path as y3.h_2).f()
                            val top = bounds.b
                            val left = bounds.a
                            if (node.F0 == null) {
                                node.F0 = w1.o_2()
                            }
                            val borderCache = node.F0!!
                            val borderPath = borderCache.d ?: y3.j_2.a().also {
                                borderCache.d = it
                            }
                            borderPath.i()
                            y3.k0_2.a(borderPath, bounds)
                            borderPath.h(borderPath, path, 0)
                            val imageRef = kotlin.jvm.internal.x_2<y3.e_2>()
                            val sizeMinusTopLeftL =
                                ((ceil(bounds.c - left).toInt().toLong() shl 32) or (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL))
                            val imageCache = node.F0!!
                            var cacheImage = imageCache.a
                            var cacheCanvas = imageCache.b
                            val cachedConfig = if (cacheImage != null) y3.b0_2(cacheImage.a()) else null
                            // A cached image whose config value is 0 is accepted for any requested
                            // config. Otherwise the cached config must equal the requested one.
                            val configMatches = if (cachedConfig == null || cachedConfig.a != 0) {
                                val currentConfig = if (cacheImage != null) y3.b0_2(cacheImage.a()) else null
                                if (currentConfig == null || config != currentConfig.a) {
                                    0
                                } else {
                                    1
                                }
                            } else {
                                1
                            }

                            // The cached image and canvas are reused only if both exist, the image
                            // is at least as large as the draw size, and the config matches.
                            // Otherwise a new image is allocated at the rounded bounds size.
                            val reuse = cacheImage != null && cacheCanvas != null &&
                                    !(Float.fromBits((scope.X.e() shr 32).toInt()) > cacheImage.a.width) &&
                                    !(Float.fromBits((scope.X.e() and 0xffffffffL).toInt()) > cacheImage.a.height) &&
                                    configMatches != 0
                            if (!reuse) {
                                cacheImage = y3.z_2.f((sizeMinusTopLeftL shr 32).toInt(), (sizeMinusTopLeftL and 0xffffffffL).toInt(), config)
                                imageCache.a = cacheImage
                                cacheCanvas = y3.z_2.a(cacheImage)
                                imageCache.b = cacheCanvas
                            }
                            var drawScope = imageCache.c
                            if (drawScope == null) {
                                drawScope = a4.c_2()
                                imageCache.c = drawScope
                            }
                            val drawContext = drawScope.Y
                            val drawParams = drawScope.X
                            val drawSize = ur.d_2.C(sizeMinusTopLeftL)
                            val layoutDirection = scope.X.layoutDirection

                            // The shared draw scope's density, direction, canvas and size are
                            // saved here and restored after drawing. Other users of imageCache.c
                            // therefore see their own state again.
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = cacheCanvas!!
                            drawParams.d = drawSize
                            cacheCanvas.d()

                            // The full image area is painted first, so content left in a reused
                            // image does not show through.
                            a4.f_2.u0(
                                drawScope,
                                y3.r_2.b,
                                0L,
                                drawSize,
                                0.0f,
                                58
                            )
                            // Shifting by the negative bounds origin maps the shape's top-left
                            // onto the image origin. The shift is undone in the finally block even
                            // if drawing throws.
                            val offsetX = -left
                            val offsetY = -top
                            (drawContext.Y as vj.c_2).Z(offsetX, offsetY)
                            try {
                                a4.f_2.q(
                                    drawScope,
                                    outline.a,
                                    brush,
                                    0.0f,
                                    a4.j_2(
                                        fillStroke,
                                        0.0f,
                                        0,
                                        0,
                                        30
                                    ),
                                    52
                                )
                                // Each axis is scaled up by one pixel about the pivot. A width of
                                // 100 gives a scale of 101/100 = 1.01.
                                val scaleX = (Float.fromBits((drawScope.e() shr 32).toInt()) + 1f) / Float.fromBits((drawScope.e() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) + 1f) / Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
                                val pivot = drawScope.i0()
                                val savedContextSize = drawContext.p()
                                drawContext.f().d()
                                try {
                                    (drawContext.Y as vj.c_2).Y(scaleX, scaleY, pivot)
                                    a4.f_2.q(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.f().r()
                                    drawContext.B(savedContextSize)
                                }
                            } finally {
                                (drawContext.Y as vj.c_2).Z(-offsetX, -offsetY)
                            }
                            cacheCanvas.r()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            // The bitmap is prepared after every drawing call and after the canvas
                            // restore.
                            cacheImage!!.a.prepareToDraw()
                            imageRef.X = cacheImage
                            return scope.b(c5.o_2(bounds, imageRef, sizeMinusTopLeftL, tint))
                        }
                        is y3.h0_2 -> {
                            val brush = node.H0
                            val roundRect = outline.a
                            if (com.bumptech.glide.e_2.z(roundRect)) {
                                val cornerRadius = roundRect.e
                                val style = a4.j_2(strokeWidth, 0.0f, 0, 0, 30)
                                return scope.b(
                                    w1.q_2(shouldClip, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, style)
                                )
                            } else {
                                if (node.F0 == null) {
                                    node.F0 = w1.o_2()
                                }
                                val borderCache = node.F0!!
                                val borderPath = borderCache.d ?: y3.j_2.a().also {
                                    borderCache.d = it
                                }
                                borderPath.i()
                                y3.k0_2.c(borderPath, roundRect)
                                // When the stroke does not cover the shape, an inner rounded rect
                                // inset by strokeWidth on every side is combined into the path.
                                // Its corner radii are recomputed from the stroke width.
                                if (!shouldClip) {
                                    val innerPath = y3.j_2.a()
                                    val right = roundRect.b() - strokeWidth
                                    val bottom = roundRect.a() - strokeWidth
                                    val topLeftRadius = w1.m.t(strokeWidth, roundRect.e)
                                    val topRightRadius = w1.m.t(strokeWidth, roundRect.f)
                                    val bottomLeftRadius = w1.m.t(strokeWidth, roundRect.h_3)
                                    val bottomRightRadius = w1.m.t(strokeWidth, roundRect.g)
                                    y3.k0_2.c(innerPath, x3.d_2(strokeWidth, strokeWidth, right, bottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                                    borderPath.h(borderPath, innerPath, 0)
                                }
                                return scope.b(u1.u1_2(4, borderPath, brush))
                            }
                        }
                        else -> {
                            // Any outline other than the three handled kinds throws.
                            if (outline !is y3.g0_2) {
                                throw ai.l()
                            }
                            val brush = node.H0
                            val offset = if (shouldClip) {
                                0L
                            } else {
                                topLeft
                            }
                            val size = if (shouldClip) {
                                scope.X.e()
                            } else {
                                borderSize
                            }
                            val style: a4.g_2 =
                                if (shouldClip) {
                                    a4.i_2.a
                                } else {
                                    a4.j_2(strokeWidth, 0.0f, 0, 0, 30)
                                }
                            return scope.b(w1.p_2(brush, offset, size, style))
                        }
                    }
                } else {
                    scope.b(u1.z1_2(19))
                }
            }
            25 -> {
                val node = target as w1.d0_2
                val position = value as x3.b_2
                // L0 runs only while K0 is set.
                if (node.K0) {
                    node.L0.invoke()
                }
                return Unit
            }
            26 -> {
                val scrollState = target as w1.u1_2
                val floatValue = value as Float
                val position = scrollState.a
                val f = position.h() + floatValue + scrollState.f
                val clamped = tq.d_2.m(f, 0.0f, scrollState.e.h())
                val i3 = if (f == clamped) 1 else 0
                val delta = clamped - position.h()
                val round = Math.round(delta)
                position.i(position.h() + round)
                scrollState.f = delta - round
                return if (i3 != 0) floatValue else delta
            }
            27 -> {
                val filter = target as x2.l
                val change = value as l4.v_2

                // The change is consumed only when the filter accepts its c value.
                if (filter.a(change.c)) {
                    change.a()
                }
                return Unit
            }
            28 -> {
                val serializer = target as xj.f0_2
                val exception = value as b7.b_2

                // Corrupt session data is logged and replaced with a freshly built default value
                // instead of failing the read.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                return xj.e0_2(serializer.a.a(null), null, null)
            }
            else -> {
                // All indexes not listed above, including negatives and values above 28, land
                // here.
                val state = target as y1.k2_2
                val offset = value as x3.b_2
                val result = state.c(state.k, offset.a, state.j)
                return x3.b_2(result)
            }
*/
