package app.wrapper

/*
 * Library-only members of [LogoutCallback], moved aside unchanged. Not compiled (on left-out.txt).
 * They repeat library internals that the served libraries run themselves: appcompat's cascading
 * menu hover handling (f, s), androidx.core's ContentInfoCompat builder and wrapper, Compose's
 * depth-sorted layout node set, retained values store and spline fling decay, WindowInsets
 * helpers, ProfileInstaller's diagnostics callback, the Crashlytics analytics breadcrumb receiver,
 * an autofill visibility call and a remote-service parcel call. The app uses only the (type, data)
 * constructor, onAction and onChanged, which stay in LogoutCallback.

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.widget.l2_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import analytics.AnalyticsListener
import analytics.BreadcrumbSink
import animation.UnitResult
import app.flow.ComponentProvider
import app.recorder.BreadcrumbTask
import app.recorder.CrashlyticsHolder
import app.worker.BackgroundTask
import callback.ResultCallback
import checks.Failures
import collection.LongArrayList
import compat.ContentInfoBuilder
import compat.ContentInfoCompat
import compat.ContentInfoSource
import compat.InsetsApi30
import composition.ComposerListener
import composition.ManagedValuesStore
import connector.AnalyticsBridge
import debug.Assertions
import display.DisplayInfo
import kotlin.NoWhenBranchMatchedException as NoWhenBranch
import fling.FlingInfo
import gesture.GestureListener
import helpers.ContentInfoBuilderHelper
import insets.InsetsApiLegacy
import layout.LayoutConstants
import layout.LayoutNode
import layout.LayoutNodeSet
import menu.LayoutListenerOwner
import menu.MenuToken
import menu.PointerEvent
import observers.Observer
import org.json.JSONException
import org.json.JSONObject
import parcel.ParcelFlags
import physics.DecayCalculator
import physics.MathConstants
import physics.PhysicsConstants
import remote.RemoteService
import result.ActivityResult
import result.ResultListener
import runtime.ComposerLog
import java.util.concurrent.CopyOnWriteArrayList

    // the class header as it was
class LogoutCallback(val type: Int, var data: Any?) : l2_2, Observer, ActionCallback, ContentInfoBuilder, ContentInfoSource, AnalyticsListener,
    ResultCallback, BreadcrumbSink, ResultListener, ComposerListener, GestureListener, UnitResult {

    /**
     * The type code decides what data holds, and every other method casts data without checking.
     * Type 16 leaves data null, and any code not listed gets an empty LinkedHashSet.
     */
    constructor(type: Int) : this(type, null) {
        when (type) {
            4 -> this.data = CopyOnWriteArrayList<Any>()
            11 -> this.data = LayoutNodeSet(LayoutConstants.DEFAULT_COMPARATOR)
            16 -> {
            }
            23 -> {
                val managedValuesStore = ManagedValuesStore()
                this.data = managedValuesStore
                // A retired store stays in data but is never entered. A store already composing
                // only logs a warning and is entered again anyway.
                if (!managedValuesStore.isRetired) {
                    if (managedValuesStore.isComposing) {
                        ComposerLog.log("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    managedValuesStore.enter()
                    managedValuesStore.isComposing = true
                }
            }
            else -> this.data = LinkedHashSet<Any>()
        }
    }

    /**
     * The secondary constructors fix the type codes: 6 quirk, 26 FlingInfo, 14 insets helper, 3
     * LongArrayList, 13 ContentInfo, 12 ContentInfo.Builder.
     */
    constructor(pool: ComponentProvider) : this(6, pool.get(IncorrectJpegMetadataQuirk::class.java))
    constructor(displayInfo: DisplayInfo) : this(26, createFlingInfo(displayInfo))
    constructor(view: View) : this(14, createInsetsApi(view))
    constructor(values: LongArray?) : this(3, buildLongArrayList(values))
    constructor(info: ContentInfo) : this(13, info)
    constructor(clip: ClipData, source: Int) : this(12, ContentInfoBuilderHelper.newBuilder(clip, source))

    override fun clip(): ClipData? {
        return (data as ContentInfo).clip
    }

    override fun defaultAlpha(): Float {
        return 0.0f
    }

    /**
     * Only valid when data is a builder (type 12). The result wraps a new type-13 instance around
     * the built ContentInfo.
     */
    override fun build(): ContentInfoCompat? {
        return ContentInfoCompat(LogoutCallback((data as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoBuilderHelper.setLinkUri(data as ContentInfo.Builder, uri)
    }

    /**
     * Removes only the callbacks posted with this menu token.
     */
    override fun f(menu: MenuToken?, item: MenuItem?) {
        (data as LayoutListenerOwner).handler.removeCallbacksAndMessages(menu)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getPosition(velocity: Float, playTimeNanos: Long): Float {
        // Integer division truncates, so 1,999,999 ns counts as 1 ms.
        val durationMillis = playTimeNanos / 1000000L
        val flingResult = (data as FlingInfo).fling(velocity)
        val durationMs = flingResult.durationMs
        // A zero-length fling is treated as already finished, with progress 1.0.
        val ratio = DecayCalculator.compute(if (durationMs > 0L) durationMillis.toFloat() / durationMs else 1.0f).ratio
        // Gives ratio × distance per millisecond, scaled to per second. For example, ratio 0.5,
        // distance 500 and 250 ms give 0.5 × 500 / 250 × 1000 = 1000.
        return Math.signum(flingResult.velocity) * ratio * flingResult.distance / durationMs * 1000.0f
    }

    override fun onResultCode(code: Int, obj: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with obj as the cause, so obj must be a Throwable
        // or null. Unknown codes log an empty message. Every code is forwarded to the receiver.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, obj as Throwable?)
        }
        (data as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getVelocity(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        val durationMillis = playTimeNanos / 1000000L
        val flingResult = (data as FlingInfo).fling(initialVelocity)
        val durationMs = flingResult.durationMs
        val progress = if (durationMs > 0L) durationMillis.toFloat() / durationMs else 1.0f
        val distance = flingResult.distance
        // Returns a position, initialValue plus the signed distance covered so far. For example,
        // distance 300, offset 0.5 and initialValue 10 give 160 for a positive fling.
        return Math.signum(flingResult.velocity) * distance * DecayCalculator.compute(progress).offset + initialValue
    }

    override fun setSource(i: Int) {
        ContentInfoBuilderHelper.setSource(data as ContentInfo.Builder, i)
    }

    override fun setCrashlytics(holder: CrashlyticsHolder) {
        this.data = holder
        // 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun getDuration(velocity: Float): Long {
        val flingInfo = data as FlingInfo
        // Milliseconds are truncated to a whole number before the conversion to nanoseconds. An
        // exponential result of 0.2504 gives 250 ms, which is 250,000,000 ns.
        return (Math.exp(flingInfo.logDecay(velocity) / (PhysicsConstants.DECAY - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun getOffset(initialValue: Float, initialVelocity: Float): Float {
        val flingInfo = data as FlingInfo
        val logDecay = flingInfo.logDecay(initialVelocity).toDouble()
        val decay = PhysicsConstants.DECAY.toDouble()
        val scale = (flingInfo.coefficient * flingInfo.scale).toDouble()
        // distance = exp(DECAY / (DECAY − 1) × logDecay) × coefficient × scale, and it is always
        // non-negative. The sign comes from the velocity.
        val distance = (Math.exp(decay / (decay - 1.0) * logDecay) * scale).toFloat()
        return Math.signum(initialVelocity) * distance + initialValue
    }

    override fun getFlags(): Int {
        return (data as ContentInfo).flags
    }

    override fun getContentInfo(): ContentInfo? {
        return data as ContentInfo
    }

    override fun getSource(): Int {
        return (data as ContentInfo).source
    }

    override fun logEvent(bundle: Bundle, name: String?) {
        // Events are dropped silently until setCrashlytics has stored a holder.
        val holder = this.data as CrashlyticsHolder?
        if (holder != null) {
            try {
                // The "$A$:" prefix marks the breadcrumb as an analytics event. The timestamp is
                // relative to core.startTime, not the epoch.
                val eventString = "\$A\$:" + buildEventJson(bundle, name)
                val core = holder.core
                val timestamp = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(BreadcrumbTask(core, timestamp, eventString, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun s(menu: MenuToken?, item: PointerEvent?) {
        val owner = this.data as LayoutListenerOwner
        val handler = owner.handler
        // A null token clears every pending callback and message on the handler, not just this
        // menu's.
        handler.removeCallbacksAndMessages(null)
        val queue = owner.queue
        var index = -1
        var i = 0
        while (true) {
            if (i >= queue.size) break
            // Entries are matched by identity, not equals.
            if (menu === queue[i].token) {
                index = i
                break
            }
            i++
        }
        // An unknown token leaves the handler empty and posts nothing.
        if (index == -1) return
        val nextEntry = if (index + 1 < queue.size) queue[index + 1] else null
        // The task gets the following entry, or null when the menu is last. It is tagged with menu
        // so that f can cancel it, and it runs 200 ms after now on the uptime clock.
        handler.postAtTime(BackgroundTask(this, nextEntry, item, menu, 3), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoBuilderHelper.setExtras(data as ContentInfo.Builder, bundle)
    }

    fun addNode(layoutNode: LayoutNode) {
        // An unattached node is reported but still added.
        if (!layoutNode.isAttached()) {
            Assertions.reportError("DepthSortedSet.add called on an unattached node")
        }
        (data as LayoutNodeSet).add(layoutNode)
    }

    override fun toString(): String {
        return when (type) {
            11 -> (data as LayoutNodeSet).toString()
            13 -> "ContentInfoCompat{" + (data as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun logAnalyticsEvent(bundle: Bundle?) {
        (data as AnalyticsBridge).logEvent(bundle, "clx", "_ae")
    }

    fun notifyViewVisibility(view: View, i: Int, z: Boolean) {
        (data as AutofillManager).notifyViewVisibilityChanged(view, i, z)
    }

    fun removeNode(layoutNode: LayoutNode): Boolean {
        if (!layoutNode.isAttached()) {
            Assertions.reportError("DepthSortedSet.remove called on an unattached node")
        }
        return (data as LayoutNodeSet).remove(layoutNode)
    }

    fun writeBoolean8(z: Boolean) {
        try {
            val service = data as RemoteService
            val parcel = service.T()
            val flags = ParcelFlags.DEFAULT
            parcel.writeInt(if (z) 1 else 0)
            // Sends 1 or 0 as an int under transaction code 8. RemoteException is rethrown
            // unchecked.
            service.U(8, parcel)
        } catch (e: RemoteException) {
            throw NoWhenBranch(e)
        }
    }

    fun writeBoolean1(z: Boolean) {
        try {
            val service = data as RemoteService
            val parcel = service.T()
            val flags = ParcelFlags.DEFAULT
            parcel.writeInt(if (z) 1 else 0)
            // Same as writeBoolean8 but with transaction code 1.
            service.U(1, parcel)
        } catch (e: RemoteException) {
            throw NoWhenBranch(e)
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                // Bundle values go in as-is. A value JSONObject rejects, such as NaN, throws
                // JSONException to the caller.
                parameters.put(key, bundle.get(key))
            }
            // With org.json, putting a null value removes the key, so a null name leaves "name"
            // out.
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }

        private fun buildLongArrayList(values: LongArray?): LongArrayList {
            if (values == null) {
                // A null input gives an empty list with capacity 16.
                return LongArrayList(16)
            }

            // The input is copied, so later writes to the caller's array do not reach the list.
            val copy = values.copyOf()
            val list = LongArrayList(copy.size)
            val start = list.count
            if (start < 0) {
                Failures.failIndex("")
            }
            if (copy.isNotEmpty()) {
                val required = copy.size + start
                val current = list.content
                if (current.size < required) {
                    // Grows to at least 1.5× the old capacity. For example, capacity 4 holding 4
                    // plus 3 new values needs 7, and 7 beats 6, so the new capacity is 7.
                    list.content = current.copyOf(Math.max(required, current.size * 3 / 2))
                }
                val content = list.content
                val end = list.count
                if (start != end) {
                    // shift the existing tail to make room for the new values
                    content.copyInto(content, copy.size + start, start, end)
                }
                copy.copyInto(content, start, 0, copy.size)
                list.count += copy.size
            }

            return list
        }

        private fun createFlingInfo(displayInfo: DisplayInfo): FlingInfo {
            val scalar = MathConstants.scalar
            val flingInfo = FlingInfo()
            flingInfo.coefficient = scalar
            val density = displayInfo.density()
            val decay = PhysicsConstants.DECAY
            // physical coefficient scaled by the display density
            flingInfo.scale = density * 386.0878f * 160.0f * 0.84f
            return flingInfo
        }

        private fun createInsetsApi(view: View): Any {
            // On API 30 and above the view is also stored on the helper's field after
            // construction.
            return if (Build.VERSION.SDK_INT >= 30) {
                val insetsApi = InsetsApi30(view)
                insetsApi.view = view
                insetsApi
            } else {
                InsetsApiLegacy(view)
            }
        }
    }
    // end of the class
 */
