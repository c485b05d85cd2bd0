package ixvoto

import android.content.Context
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import app.datastore2.DataStoreCorruptionException
import b3.Session
import app.compose.state.CompositionLocals
import app.compose.state.LocalAccessScope
import app.ui.composables.LazyListScope
import l4.TypedEntry
import sessions.SessionConfigs
import ta.IndexedAction
import u1.KeyframeConfig
import u1.PullRefreshScreen
import x2.PackedLong
import x2.VectorDefaults
import x3.RectHolder
import app.dallanix.DallaNixScreenKt
import app.anim.fling.LeanbackDefault
import app.anim.fling.SizeConstant
import app.anim.fling.TouchDefault
import app.ui.compose2.PaddingConstant
import app.ui.compose2.RowConstant
import app.ui.compose2.TextLabel
import z4.AxisRange
import z4.PropertyExtensions
import z4.PropertyKeys
import z4.PropertyReceiver

/**
 * Library-only cases cut out of IndexedFunction.invoke unchanged: Compose geometry converters (1-3),
 * Firebase sessions' DataStore corruption fallback (4), Compose list/scroll defaults and
 * keyframes (5-7, 23), typed-entry check and semantics property setters (9, 11, 13, 14, 16-22, 24-28 and the last); the
 * served libraries do these.
 */
class IndexedFunctionLibraryCases(val id: Int) {
    fun invoke(o: Any?): Any? {
        when (id) {
            1 -> {
                val offset = o as RectHolder
                // The upper 32 bits hold x's float bits and the lower 32 bits hold y's, so the
                // shift and the mask split them back apart.
                val packed = offset.packedValue
                // Both halves holding the NaN pattern mark an unspecified value.
                return if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L)
                    PullRefreshScreen(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((0xffffffffL and offset.packedValue).toInt())
                    )
                else VectorDefaults.unspecified
            }
            2 -> {
                val vector = o as PullRefreshScreen
                val x = vector.x
                val y = vector.y
                val high = x.toRawBits().toLong()
                // Inverse of id 1: x's raw bits go to the high word and y's to the low word. The
                // mask stops a negative y from sign-extending over x. For example, x=1.0f and
                // y=2.0f pack to 0x3F80000040000000.
                val packed = (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
                return RectHolder(packed)
            }
            3 -> {
                val longValue = o as Long
                return PackedLong(longValue)
            }
            4 -> {
                val ex = o as DataStoreCorruptionException
                // A corrupt store is logged and replaced by the defaults rather than rethrown.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                return SessionConfigs.DEFAULT
            }
            5 -> {
                val scope = o as LazyListScope
                LazyListScope.addItem(scope, DallaNixScreenKt.itemContent, 3)
                return Unit
            }
            6 -> {
                val scope = o as LocalAccessScope
                // Devices that report the leanback feature get LeanbackDefault, and all others get
                // TouchDefault.
                return if (!(CompositionLocals.currentValue(scope, LocalContext) as Context).packageManager
                        .hasSystemFeature("android.software.leanback")
                ) {
                    TouchDefault.instance
                } else {
                    LeanbackDefault.instance
                }
            }
            7 -> {
                SizeConstant.value
                return Unit
            }
            9 -> {
                val entry = o as TypedEntry?
                return !(entry != null && entry.type == 2)
            }
            11 -> {
                PropertyExtensions.setMode(o as PropertyReceiver, 0)
                return Unit
            }
            13 -> {
                (o as PropertyReceiver).set(PropertyKeys.flagKey, true)
                return Unit
            }
            14 -> {
                (o as PropertyReceiver).set(PropertyKeys.flagKey, true)
                return Unit
            }
            16 -> {
                val receiver = o as PropertyReceiver
                val range = AxisRange(IndexedAction(21), IndexedAction(21), false)
                receiver.set(PropertyKeys.rangeKey, range)
                return Unit
            }
            17 -> {
                PropertyExtensions.applyMarker(o as PropertyReceiver)
                return Unit
            }
            18 -> {
                PropertyExtensions.setMode(o as PropertyReceiver, 0)
                return Unit
            }
            19 -> {
                PropertyExtensions.setMode(o as PropertyReceiver, 0)
                return Unit
            }
            20 -> {
                RowConstant.value
                return true
            }
            21 -> {
                PropertyExtensions.applyMarker(o as PropertyReceiver)
                return Unit
            }
            22 -> {
                (o as PropertyReceiver).set(PropertyKeys.markerKey, Unit)
                return Unit
            }
            23 -> {
                val config = o as KeyframeConfig
                // Over 6000 ms there are four quarter-turns, each lasting 1500 ms: 300 ms to move,
                // then a hold. The angle reaches 90 at 300 ms and holds to 1500, then 180 from
                // 1800 to 3000, 270 from 3300 to 4500, and 360 from 4800 to 6000. Only the first
                // keyframe sets an easing.
                config.durationMillis = 6000
                val f = 90.0f
                config.at(300, f).easing = Session.curve
                config.at(1500, f)
                val f1 = 180.0f
                config.at(1800, f1)
                config.at(3000, f1)
                val f2 = 270.0f
                config.at(3300, f2)
                config.at(4500, f2)
                val f3 = 360.0f
                config.at(4800, f3)
                config.at(6000, f3)
                return Unit
            }
            24 -> {
                (o as PropertyReceiver).set(PropertyKeys.flagKey, true)
                return Unit
            }
            25 -> {
                TextLabel.style
                return Unit
            }
            26 -> {
                PaddingConstant.value
                return Unit
            }
            27 -> {
                PropertyExtensions.applyMarker(o as PropertyReceiver)
                return Unit
            }
            28 -> {
                PropertyExtensions.applyMarker(o as PropertyReceiver)
                return Unit
            }
            else -> {
                (o as PropertyReceiver).set(PropertyKeys.tagKey, Unit)
                return Unit
            }
        }
    }
}
