package app.util5

// Members cut unchanged from StatusUpdater.kt (same text); kept out of the build (left-out.txt).
// Library-only, and called by no file: getDrawableCompat/getThemedDrawable (with their flag) repeat
// Glide's DrawableDecoderCompat; createEasing picks an easing of a library class (th) that no file
// holds; drawOutlineBrush repeats the placeholder highlight of a Compose placeholder library;
// trackPointerVelocity repeats Compose ui's pointer VelocityTracker input; formatCollection* repeat a
// library's descriptor text; newImageReader repeats CameraX's ImageReaderProxys.createIsolatedReader
// (status.StatusUpdater.createReader calls the served one); serializerOrThrow/serializerForValue
// repeat kotlinx-serialization's polymorphic serializer lookup; AnimatedContainer repeats Compose
// foundation's pager/lazy list defaults; getViewModel repeats lifecycle-viewmodel-compose's
// viewModel() (ur.d_2.D adapts the served one); propagateElevation repeats Material's
// elevation-overlay walk; DisplayToggle is a bare restartable wrapper of a composable (dg.a_2.c) and
// a restart lambda (ga.a_2) that no file holds. The served libraries do this.
/*

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.media.ImageReader
import android.view.View
import android.view.ViewParent
import androidx.lifecycle.g1_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.k1_2
import androidx.lifecycle.m1_2
import app.compose.wrap.a2_2
import app.compose.wrap.e2_2
import app.compose.state.n_2
import app.compose.state.o_2
import app.compose.state.t_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.firebase.messaging.w_2
import gq.b_2
import gq.u0_2
import i2.c0_2
import i2.x_2
import kotlin.jvm.internal.e_2
import l4.u_2
import l4.v_2
import app.location.internal.d0_2
import r3.i_2
import r3.r_2
import r4.h0_2
import s4.h1_2
import app.location.j_2
import u1.g2_2
import w1.n1_2
import y3.i0_2
import y3.q0
import y3.z_2
import androidx.lifecycle.viewmodel.CreationExtras

        // Cleared once the compat drawable loader turns out to be unavailable.
        @Volatile
        @JvmField
        var compatDrawablesEnabled = true

        @JvmStatic
        fun getDrawableCompat(
            host: Context,
            skinContext: Context,
            resId: Int,
            visualConfig: Resources.Theme?
        ): Drawable? {
            // The compat loader is tried first. A NoClassDefFoundError turns it off for the whole
            // process, because the flag is shared and volatile.
            try {
                if (compatDrawablesEnabled) {
                    return getThemedDrawable(skinContext, resId, visualConfig)
                }
            } catch (exception1: NoClassDefFoundError) {
                compatDrawablesEnabled = false
            } catch (exception2: IllegalStateException) {
                // An IllegalStateException is only absorbed when the skin comes from another
                // package. That drawable is then loaded without a theme. Within the same package
                // the exception is rethrown.
                if (host.packageName != skinContext.packageName) {
                    return skinContext.getDrawable(resId)
                }
                throw exception2
            } catch (exception3: Resources.NotFoundException) {
            }
            // Both the disabled-loader path and the NotFoundException path end here. The given
            // theme is used, or the skin context's own theme when none was given.
            val theme2 = visualConfig ?: skinContext.theme
            val resources = skinContext.resources
            val threadLocal = h6.l.a
            return resources.getDrawable(resId, theme2)
        }

        @JvmStatic
        fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var themedContext = context
            // With a theme, lookups go through a wrapper that carries that theme and its
            // configuration. Without one, the context is used unchanged.
            if (theme != null) {
                val wrapper = o.d_2(context)
                wrapper.b = theme
                wrapper.a(theme.resources.configuration)
                themedContext = wrapper
            }
            return g6.d_2.s(themedContext, resId)
        }

        @JvmStatic
        fun createEasing(type: Int): tq.l {
            if (type != 0) {
                return if (type != 1) {
                    th.l()
                } else {
                    th.e_2()
                }
            } else {
                return th.l()
            }
        }

        @JvmStatic
        fun drawOutlineBrush(
            draw: a4.d_2,
            truncatedTo: q0,
            color: Long,
            weight: we.f_2,
            alpha: Float,
            layoutDirection: i0_2?,
            hasTitle: o5.m?,
            visualConfig: x3.e_2?
        ): i0_2? {
            val rectangle = z_2.b
            // Rectangles skip outline creation and always return null.
            if (truncatedTo === rectangle) {
                a4.f_2.u0(draw, color, 0L, 0L, 0f, 126)
                // The alpha fraction passed here rises from 0 to 1 as alpha goes from 0 to 0.6 and
                // falls back over the rest. Alpha 0.3 and alpha 0.8 both pass 0.5. 0.39999998f is
                // the float value of 1 - 0.6.
                a4.f_2.q0(draw, weight.a(alpha, (draw as h0_2).X.e()), 0L, 0L, if (alpha <= 0.6f) tq.l.v(
                    0.0f,
                    1.0f,
                    alpha / 0.6f
                ) else tq.l.v(
                    1.0f,
                    0.0f,
                    (alpha - 0.6f) / 0.39999998f
                ), null, 118)
                return null
            }
            var outline: i0_2? = null
            val size = (draw as h0_2).X.e()
            // The outline passed in as layoutDirection is reused only when both the size and the
            // direction match. Otherwise a new outline is created, and it is returned so the
            // caller can keep it.
            if (visualConfig != null && size == visualConfig.a && (draw as h0_2).layoutDirection == hasTitle) {
                outline = layoutDirection
            }
            if (outline == null) {
                val scope = draw as h0_2
                outline = truncatedTo.createOutline_Pq9zytI(scope.X.e(), scope.layoutDirection, draw)
            }
            z_2.o(draw, outline, color)
            z_2.n(draw, outline, weight.a(alpha, (draw as h0_2).X.e()), if (alpha <= 0.6f) tq.l.v(
                0.0f,
                1.0f,
                alpha / 0.6f
            ) else tq.l.v(1.0f, 0.0f, (alpha - 0.6f) / 0.39999998f))
            return outline
        }

        @JvmStatic
        fun trackPointerVelocity(tracker: d0_2, change: v_2, offset: Long) {
            val velocityTracker = tracker.Y as ed.g_2
            val yTracker = velocityTracker.Z as m4.d_2
            val xTracker = velocityTracker.Y as m4.d_2
            val down = u_2.b(change)
            val uptime = change.b
            // A down event clears both axis trackers and the last timestamp, so no samples from a
            // previous gesture remain.
            if (down) {
                so.l.N(xTracker.d, null)
                xTracker.e = 0
                so.l.N(yTracker.d, null)
                yTracker.e = 0
                velocityTracker.X = 0L
            }
            if (!u_2.d(change)) {
                val history: List<*> = change.k ?: so.t_2.X
                val size = history.size
                // Historical samples go in before the current one so the samples stay in time
                // order.
                for (i in 0 until size) {
                    val historical = history[i] as l4.c_2
                    velocityTracker.e(historical.a, x3.b_2.e(historical.c, offset))
                }
                velocityTracker.e(uptime, x3.b_2.e(change.l, offset))
            }
            // A long pause before release makes the collected samples stale.
            if (u_2.d(change) && uptime - velocityTracker.X > 40L) {
                so.l.N(xTracker.d, null)
                xTracker.e = 0
                so.l.N(yTracker.d, null)
                yTracker.e = 0
                velocityTracker.X = 0L
            }
            // X keeps the last event time. A release arriving more than 40 ms after it, such as
            // 150 against 100, clears the samples.
            velocityTracker.X = uptime
        }

        @JvmStatic
        fun formatCollectionInline(values: Collection<*>): String {
            return op.l.G(so.m.h0(values, ",", null, null, null, 62)) + op.l.G(" }")
        }

        @JvmStatic
        fun formatCollectionBlock(collection: Collection<*>): String {
            // An empty collection yields " }" with no trailing comma. A non-empty one ends with
            // "},".
            return if (collection.isNotEmpty()) {
                op.l.G(
                    so.m.h0(
                        collection,
                        ",\n",
                        "\n",
                        "\n",
                        null,
                        56
                    )
                ) + "},"
            } else {
                " }"
            }
        }

        @JvmStatic
        fun formatCollectionComma(values: Collection<*>): String {
            return op.l.G(so.m.h0(values, ",", null, null, null, 62)) + op.l.G("},")
        }

        @JvmStatic
        fun newImageReader(
            depth: Int,
            width: Int,
            height: Int,
            density: Int
        ): k4_2 {
            return k4_2(
                ImageReader.newInstance(depth, width, height, density)
            )
        }

        @JvmStatic
        fun serializerOrThrow(
            outputProcessor: b_2,
            visualConfig: fq.a_2?,
            elementName: String?
        ): cq.a_2 {
            val serializer = outputProcessor.a(visualConfig, elementName)
            if (serializer == null) {
                u0_2.i(elementName, outputProcessor.c())
            }
            return serializer
        }

        @JvmStatic
        fun serializerForValue(
            serializer: b_2,
            custom: iq.t_2?,
            value: Any
        ): cq.a_2 {
            val found = serializer.b(custom, value)
            if (found == null) {
                val valueClass = value::class
                val baseClass = serializer.c()
                u0_2.i(valueClass.simpleName ?: valueClass.toString(), baseClass)
            }
            return found
        }

        @JvmStatic
        fun AnimatedContainer(
            spring: c0_2,
            rawRequest: r_2,
            bigNumber: a2_2,
            confidence: i2.h_2,
            previousState: Float,
            scaledSigma: i_2,
            centerCount: z1.f_2,
            paddingRadius: Boolean,
            horizontalPadding: k4.a_2,
            verticalArrangement: z1.m,
            horizontalAlignment: w1.h_2,
            render: k3.e_2,
            pool: o_2,
            param13: Int
        ) {
            val composer = pool as t_2
            composer.b0(1860873769)
            val dirty = param13 or (if (composer.f(spring)) 4 else 2) or (if (composer.f(rawRequest)) 32 else 16) or 0x365b6d80
            var spacing = previousState
            var scrollEnabled = paddingRadius
            val paddingValue: a2_2
            val lazyDefault: i2.h_2
            val alignment: i_2
            val fling: z1.f_2
            val connection: k4.a_2
            val arrangement: z1.m
            val overscroll: w1.h_2
            if (composer.Q(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.V()
                val dirtyDefaults: Int
                if ((param13 and 1) != 0 && !composer.z()) {
                    composer.T()
                    dirtyDefaults = dirty and -0x1c00001
                    paddingValue = bigNumber
                    lazyDefault = confidence
                    alignment = scaledSigma
                    fling = centerCount
                    connection = horizontalPadding
                    arrangement = verticalArrangement
                    overscroll = horizontalAlignment
                } else {
                    val zero = 0f
                    val zeroPadding = e2_2(zero, zero, zero, zero)
                    spacing = 0f
                    alignment = r3.c_2.z0
                    val paddingDirty = dirty and 0xe or 0x30000
                    val itemInfo = x_2()
                    val decay = t1.l1_2.a(composer)
                    val defaultEasing = g2_2.a
                    val springSpec = u1.d_2.q(0.0f, 400.0f, 1.0f, 1)
                    val density = composer.j(h1_2.h) as o5.c_2
                    val direction = composer.j(h1_2.n) as o5.m
                    val invalid = ((paddingDirty and 0xe xor 6) > 4 && composer.f(spring) || (paddingDirty and 6) == 4) or
                        composer.f(decay) or composer.f(springSpec) or composer.f(itemInfo) or
                        composer.f(density) or composer.d(direction.ordinal)
                    var remembered = composer.N()
                    val empty = n_2.a
                    // The fling behavior is rebuilt only when one of its inputs changed or nothing
                    // was remembered yet. Otherwise the stored instance is reused.
                    if (invalid || remembered === empty) {
                        val positionLambda = am.e_2(1, spring, direction)
                        val snapProvider = v7.a_2(spring, positionLambda, itemInfo)
                        val threshold = z1.j_2.a
                        val behavior = z1.f_2(snapProvider, decay, springSpec)
                        composer.k0(behavior)
                        remembered = behavior
                    }
                    fling = remembered as z1.f_2
                    dirtyDefaults = dirty and -0x1c00001
                    val orientation = y1.h1_2.Vertical
                    val connectionDirty = dirty and 0xe or 0x1b0
                    val connectionInvalid = (connectionDirty and 0xe xor 6) > 4 && composer.f(spring) || (connectionDirty and 6) == 4
                    var rememberedConnection = composer.N()
                    // The connection is likewise rebuilt only when spring changed or none is
                    // stored.
                    if (connectionInvalid || rememberedConnection === empty) {
                        rememberedConnection = i2.a_2(spring)
                        composer.k0(rememberedConnection)
                    }
                    connection = rememberedConnection as i2.a_2
                    arrangement = z1.l.c
                    overscroll = n1_2.a(composer)
                    lazyDefault = i2.h_2.a
                    scrollEnabled = true
                    paddingValue = zeroPadding
                }
                composer.q()
                val listOrientation = y1.h1_2.Vertical
                tq.l.k(
                    rawRequest, spring, paddingValue, fling, scrollEnabled, overscroll, spacing, lazyDefault,
                    connection, alignment, arrangement, render, composer,
                    dirtyDefaults shl 3 and 0x70 or (dirtyDefaults shr 3 and 0xe or 0x6000) or 0x36180d80, 1797510
                )
            } else {
                composer.T()
                paddingValue = bigNumber
                lazyDefault = confidence
                alignment = scaledSigma
                fling = centerCount
                connection = horizontalPadding
                arrangement = verticalArrangement
                overscroll = horizontalAlignment
            }
            // The restart scope captures every argument so that recomposition can call this
            // function again with the same inputs.
            val scope = composer.s()
            if (scope != null) {
                scope.d = i2.m(
                    spring, rawRequest, paddingValue, lazyDefault, spacing, alignment, fling,
                    scrollEnabled, connection, arrangement, overscroll, render, param13
                )
            }
        }

        @JvmStatic
        fun getViewModel(
            viewModelClass: e_2,
            modelEntity: m1_2,
            key: String?,
            factory: i1_2?,
            extras: CreationExtras,
            composer: o_2?
        ): g1_2 {
            val viewModelProvider: k1_2
            // An explicit factory wins. Next comes the owner's default factory when the owner is
            // an androidx.lifecycle.l, and only after that ac.f_2.x.
            if (factory != null) {
                viewModelProvider = k1_2(modelEntity.viewModelStore, factory, extras)
            } else if (modelEntity is androidx.lifecycle.l) {
                viewModelProvider = k1_2(modelEntity.viewModelStore, modelEntity.defaultViewModelProviderFactory, extras)
            } else {
                viewModelProvider = ac.f_2.x(modelEntity, null, 6)
            }
            // With a key, instances of the same class are stored separately per key.
            return if (key != null) {
                (viewModelProvider.a as w_2).v(viewModelClass, key)
            } else {
                viewModelProvider.a(viewModelClass)
            }
        }

        @JvmStatic
        fun propagateElevation(
            view: View,
            controller: j_2
        ) {
            val overlay = controller.Y.c
            if (overlay != null && overlay.a) {
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                // Elevations of every View ancestor are summed. The walk stops at the first parent
                // that is not a View.
                while (parent is View) {
                    elevation += parent.elevation
                    parent = parent.parent
                }
                val state = controller.Y
                // The controller is notified only when the summed elevation actually changed.
                if (state.m != elevation) {
                    state.m = elevation
                    controller.s()
                }
            }
        }

        @JvmStatic
        fun DisplayToggle(header: Boolean, choice: (Any?, Any?) -> Any?, emptySections: o_2, version: Int) {
            val status = emptySections as t_2
            status.b0(1818896922)
            val dirty = (if (status.g(header)) 4 else 2) or version or (if (status.h(choice)) 32 else 16)
            if ((dirty and 0x13) == 18 && status.C()) {
                status.T()
            } else {
                dg.a_2.c(header, choice, status, dirty and 0x7E)
            }
            val scope = status.s()
            if (scope != null) {
                scope.d = ga.a_2(header, choice, version, 0)
            }
        }

*/
