package app.camera3

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraDevice
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.s_2
import com.bumptech.glide.c_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import io.intercom.android.sdk.m5.conversation.utils.audio.b_2
import java.nio.ByteBuffer
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.zone.ZoneRulesException
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.actions.ContextAction
import analytics.AnalyticsEvent
import app.builders.HeadersBuilder
import app.buttons.ClickAction
import app.callbacks.CaptureAction
import app.camera2.AnimateZoomSuspend
import app.camera2.CameraBottomBar
import app.camera2.CameraPreviewContent
import app.camera2.CameraTopBar
import app.camera2.GestureTouchListener
import app.camera2.SetLensFacingAndZoom
import app.camera2.ViewModelAction
import app.camera2.ZoomGestureListener
import app.camerastate.StateCallbackEmpty
import app.camerastate.StateCallbackGroup
import app.common.PhotoListEffect
import app.concurrent.AudioExecutor
import app.concurrent.Waiter
import app.decoder.InputBuffer
import app.descriptors.ContextDescriptor
import app.descriptors.Descriptor
import app.descriptors.internal.NullableDescriptor
import app.effects.CameraEffect
import app.http.HttpHeaders
import app.layout.CameraScaffold
import app.lens.UltraWideZoom
import app.media.DecodeResult
import app.metadata.SourceMetadata
import app.network2.ApiResult
import app.pager.PageScrollState
import app.reflect.ClassRef
import app.runtime.NodeApplier
import app.runtime.SlotTableWriter
import app.source.FileSource
import app.storage.DataBuffer
import app.storage.StoragePath
import app.storage.StorageSystem
import app.stream.BufferedBody
import app.tasks4.DispatchTask
import app.threads.ExecutorThreadFactory
import ui.state.CameraScreenState
import app.viewmodel.CameraViewModel
import app.zoom.ZoomAnimationEffect

abstract class AudioPlayerController {
    open fun decode(inputBuffer: InputBuffer): DecodeResult {
        // Throws if the input buffer holds no data.
        val buffer = inputBuffer.data!!
        // Requires the data to start at position 0 of an array-backed buffer whose array offset is
        // 0, so array index and buffer position coincide.
        c_2.k(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeFromBufferInternal(inputBuffer, buffer)
    }

    abstract fun decodeFromBufferInternal(inputBuffer: InputBuffer, buffer: ByteBuffer): DecodeResult

    companion object {
        @JvmField
        var audioManager: AudioManager? = null

        /**
         * Layout only: all state and callbacks come from the caller.
         */
        @Composable
        fun CameraScreenContent(
            onPhotoClick: (Nothing) -> Unit,
            onCaptureClick: () -> Unit,
            modifier: Modifier = Modifier,
            context: Context,
            uiState: CameraScreenState,
            onFlashClick: () -> Unit,
            onSaveClick: () -> Unit,
            onUsePhotoClick: () -> Unit,
            onPreviewClick: () -> Unit,
            onCancelClick: () -> Unit,
            zoom: Float,
            scope: CoroutineScope,
            previews: SnapshotStateList<*>,
            zoomLevel: MutableFloatState,
            cameraController: LifecycleCameraController,
            cameraIndex: MutableIntState,
            service: ExecutorService,
            previewView: PreviewView,
            photos: SnapshotStateList<*>,
            onZoomClick: () -> Unit,
        ) {
            CameraScaffold(
                content = {
                    CameraPreviewContent(
                        previewView, uiState, photos, onPreviewClick, cameraIndex, previews, zoomLevel, scope,
                        cameraController, context, zoom, onZoomClick
                    )
                },
                topBar = { CameraTopBar(uiState, onFlashClick) },
                bottomBar = {
                    CameraBottomBar(
                        uiState, photos, onSaveClick, onUsePhotoClick, cameraIndex, cameraController, zoomLevel,
                        onCaptureClick, scope, service, onPhotoClick, onCancelClick
                    )
                },
            )
        }

        @Composable
        fun CameraCaptureScreen(onUsePhotoTap: (Nothing) -> Unit, onCancelTap: () -> Unit, viewModel: CameraViewModel) {
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            val lifecycleOwner = LocalLifecycleOwner.current
            val service = Executors.newSingleThreadExecutor()
            val cameraController = remember {
                LifecycleCameraController(context).apply {
                    setEnabledUseCases(CameraController.IMAGE_CAPTURE)
                }
            }
            val zoomAnimation = animateFloatAsState(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 500, easing = LinearEasing)
            )
            // Remembered so the preview's touch listener keeps the same detector. It is declared
            // before the preview, which captures it.
            val detector = remember { ScaleGestureDetector(context, ZoomGestureListener(viewModel, cameraController)) }
            val previewView = remember {
                PreviewView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    // COMPATIBLE mode renders the preview through a TextureView.
                    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                    scaleType = PreviewView.ScaleType.FILL_CENTER
                    setOnTouchListener(GestureTouchListener(0, detector))
                }
            }
            // Each effect restarts when its keys change. Effects keyed on Unit run once per entry
            // into composition.
            LaunchedEffect(viewModel.cameraIndex.intValue, block = s_2(cameraController, viewModel, null, 7))
            LaunchedEffect(
                cameraController,
                viewModel.cameraIndex.intValue,
                block = CameraEffect(cameraController, viewModel, lifecycleOwner, null, 6)
            )
            LaunchedEffect(Unit, block = CameraEffect(cameraController, context, viewModel, null, 7))
            LaunchedEffect(viewModel.photos.size, block = PhotoListEffect(viewModel, null, 6))
            // Keyed on the animated value, so the effect restarts on every new value.
            LaunchedEffect(zoomAnimation.value, block = s_2(cameraController, zoomAnimation, null, 8))
            LaunchedEffect(Unit, block = CameraEffect(previewView, cameraController, lifecycleOwner, null, 8))
            LaunchedEffect(
                viewModel.uiState.value.isEnabled,
                block = ZoomAnimationEffect(viewModel, cameraController, scope, context, zoomAnimation, null, 1)
            )
            // Callbacks are remembered with their captures as keys, so new instances are made only
            // when those change.
            val onPhotoClick = remember(viewModel, context) { ContextAction(23, viewModel, context) }
            val onCaptureClick = remember(viewModel) { ViewModelAction(viewModel, 0) }
            val onFlashClick = remember(viewModel) { ViewModelAction(viewModel, 1) }
            val onSaveClick = remember(viewModel, context) { CaptureAction(5, viewModel, context) }
            val onUsePhotoClick = remember(viewModel, onUsePhotoTap) { CaptureAction(6, viewModel, onUsePhotoTap) }
            val onPreviewClick = remember(viewModel) { ViewModelAction(viewModel, 2) }
            val onCancelClick = remember(onCancelTap) { ClickAction(3, onCancelTap) }
            val onZoomClick = remember(viewModel, cameraController, scope, context, zoomAnimation) {
                b_2(viewModel, cameraController, scope, context, zoomAnimation)
            }
            CameraScreenContent(
                onPhotoClick,
                onCaptureClick,
                context = context,
                uiState = viewModel.uiState.value,
                onFlashClick = onFlashClick,
                onSaveClick = onSaveClick,
                onUsePhotoClick = onUsePhotoClick,
                onPreviewClick = onPreviewClick,
                onCancelClick = onCancelClick,
                zoom = zoomAnimation.value,
                scope = scope,
                previews = viewModel.previews,
                zoomLevel = viewModel.zoomLevel,
                cameraController = cameraController,
                cameraIndex = viewModel.cameraIndex,
                service = service,
                previewView = previewView,
                photos = viewModel.photos,
                onZoomClick = onZoomClick,
            )
        }

        fun createFileSource(
            path: StoragePath,
            fileSystem: StorageSystem,
            key: String?,
            metadata: SourceMetadata?,
            mask: Int
        ): FileSource {
            // bits 4 and 8 of the mask fall back to the defaults
            val sourceKey = if ((mask and 4) != 0) null else key
            val sourceMetadata = if ((mask and 8) != 0) null else metadata
            // Example: mask 12 drops both key and metadata, and mask 0 keeps both.
            return FileSource(path, fileSystem, sourceKey, sourceMetadata)
        }

        /**
         * Synchronized on the companion, so the wait below holds this lock until requester is
         * released.
         */
        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            context.applicationContext?.let {
                audioManager = null
            }
            audioManager?.let { return it }
            // Threads without a looper, and the main thread, fetch the service directly and cache
            // it. Other looper threads hand the lookup to AudioExecutor and wait on requester
            // before reading the cached field.
            return if (Looper.myLooper() == null || Looper.myLooper() == Looper.getMainLooper()) {
                (context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).also {
                    audioManager = it
                }
            } else {
                val requester = Waiter()
                AudioExecutor.get().execute(
                    DispatchTask(
                        16,
                        context.applicationContext,
                        requester
                    )
                )
                requester.await()
                // Throws if audioManager is still null after the wait.
                audioManager!!
            }
        }

        fun createCameraExecutor(background: Boolean): ExecutorService {
            val threadFactory = ExecutorThreadFactory(background)
            // availableProcessors - 1, clamped to 2..4. Example: 1 core gives 2 threads, 4 cores
            // give 3, 8 cores give 4.
            val corePoolSize = max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4))
            return Executors.newFixedThreadPool(corePoolSize, threadFactory)
        }

        suspend fun smoothZoomTo(cameraController: LifecycleCameraController, targetZoom: Float, duration: Int) {
            val startZoom = cameraController.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
            // Integer division: 500 ms gives 25 ms per step, and a duration under 20 gives no
            // delay at all.
            val stepDelay = duration / 20
            val steps = 20
            // moves from the current ratio to the target in equal steps
            for (step in 1..steps) {
                // Step 1 is already a twentieth of the way, so the start ratio is never set again.
                // Example: start 1, target 3 gives 1.1, then 2.0 at step 10 and exactly 3.0 at
                // step 20.
                val zoom = (targetZoom - startZoom) * (step.toFloat() / steps) + startZoom
                // With no camera control the ratio is not set, but the delays still run.
                cameraController.cameraControl?.setZoomRatio(zoom)
                delay(stepDelay.toLong())
            }
            val bundle = Bundle()
            bundle.putFloat("camera_zoom", cameraController.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f)
            val eventType = AnalyticsEvent.AMPLITUDE_LOGIN
            AppContext.logEvent(bundle, "ZOOM BUTTON CLICKED")
        }

        /**
         * Cached headers are kept unless the network response has an end-to-end replacement.
         * Content-Length, Content-Encoding and Content-Type always come from the cache, and
         * network hop-by-hop headers are never copied.
         */
        fun combineHeaders(cachedHeaders: HttpHeaders, networkHeaders: HttpHeaders): HttpHeaders {
            val builder = HeadersBuilder(7)
            for (index in 0 until cachedHeaders.size()) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // 1xx warnings are dropped
                if ("Warning".equals(name, ignoreCase = true) && value.startsWith("1")) {
                    continue
                }
                if ("Content-Length".equals(name, ignoreCase = true)
                    || "Content-Encoding".equals(name, ignoreCase = true)
                    || "Content-Type".equals(name, ignoreCase = true)
                    || !isEndToEndHeader(name)
                    || networkHeaders.get(name) == null
                ) {
                    builder.add(name, value)
                }
            }
            // For each end-to-end name the network holds, its values replace the cached ones.
            // Example: cached "ETag: a" and network "ETag: b" leave only "b". Repeated network
            // values of one name are all added.
            for (index in 0 until networkHeaders.size()) {
                val name = networkHeaders.name(index)
                if (!"Content-Length".equals(name, ignoreCase = true)
                    && !"Content-Encoding".equals(name, ignoreCase = true)
                    && !"Content-Type".equals(name, ignoreCase = true)
                    && isEndToEndHeader(name)
                ) {
                    builder.add(name, networkHeaders.value(index))
                }
            }
            return builder.build()
        }

        /**
         * A null name matches none of these, so it counts as end-to-end.
         */
        fun isEndToEndHeader(name: String?): Boolean {
            return !("Connection".equals(name, ignoreCase = true)
                    || "Keep-Alive".equals(name, ignoreCase = true)
                    || "Proxy-Authenticate".equals(name, ignoreCase = true)
                    || "Proxy-Authorization".equals(name, ignoreCase = true)
                    || "TE".equals(name, ignoreCase = true)
                    || "Trailers".equals(name, ignoreCase = true)
                    || "Transfer-Encoding".equals(name, ignoreCase = true)
                    || "Upgrade".equals(name, ignoreCase = true))
        }

        /**
         * 4 and every unlisted value, negatives included, map to CENTER. MATRIX is never returned.
         */
        fun scaleTypeFromInt(v: Int): ImageView.ScaleType = when (v) {
            0 -> ImageView.ScaleType.FIT_XY; 1 -> ImageView.ScaleType.FIT_START
            2 -> ImageView.ScaleType.FIT_CENTER; 3 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER_CROP; 6 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }

        /**
         * Only exact "HH:mm:ss" parses, so "9:05:00" fails. A null text or zone, or any parse or
         * zone error, returns null after printing the trace.
         */
        fun parseTimeOnDate(text: String?, selectedDate: Date, zone: ZoneId?): Date? {
            return try {
                LocalTime.parse(text, DateTimeFormatter.ofPattern("HH:mm:ss"))
                    .let { time ->
                        val localDate = selectedDate.toInstant().atZone(zone).toLocalDate()
                        // Keeps the calendar date that selectedDate has in zone. A time that falls
                        // in a daylight-saving gap is moved forward by the gap's length.
                        Date.from(LocalDateTime.of(localDate, time).atZone(zone).toInstant())
                    }
            } catch (e: DateTimeParseException) { e.printStackTrace(); null }
            catch (e: ZoneRulesException) { e.printStackTrace(); null }
            catch (e: Exception) { e.printStackTrace(); null }
        }

        fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
            return when {
                callbacks.isEmpty() -> StateCallbackEmpty()
                // A single callback is returned as is, without a wrapper.
                callbacks.size == 1 -> callbacks[0]
                else -> StateCallbackGroup(callbacks)
            }
        }

        fun absoluteScrollOffset(state: PageScrollState): Long {
            // The page is widened to Long before multiplying. Example: page 2, stride 1000 and
            // fraction 0.25 give 2000 + 250 = 2250.
            val wholePages = state.position.page.intValue.toLong() * state.pageStride()
            return (state.position.pageOffsetFraction.floatValue * state.pageStride()).roundToLong() + wholePages
        }

        /**
         * Plurals are chosen by comparing the resolved text with the singular strings. Only amount
         * > 1 pluralizes, so 0 and 1 stay singular, and text matching no singular is kept as is.
         */
        fun formatTimeAgo(res: Int, amount: Long): String {
            var unit = ApiResult.getInstance().getStringResource(res)
            if (amount > 1) {
                unit = when (unit) {
                    ApiResult.getInstance().getStringResource(R.string.time_minute) -> ApiResult.getInstance().getStringResource(R.string.time_minutes)
                    ApiResult.getInstance().getStringResource(R.string.time_hour) -> ApiResult.getInstance().getStringResource(R.string.time_hours)
                    ApiResult.getInstance().getStringResource(R.string.day) -> ApiResult.getInstance().getStringResource(R.string.days)
                    ApiResult.getInstance().getStringResource(R.string.week) -> ApiResult.getInstance().getStringResource(R.string.weeks)
                    ApiResult.getInstance().getStringResource(R.string.month) -> ApiResult.getInstance().getStringResource(R.string.months)
                    ApiResult.getInstance().getStringResource(R.string.year) -> ApiResult.getInstance().getStringResource(R.string.years)
                    else -> unit
                }
            }
            // time_ago receives the amount first, then the unit.
            return String.format(ApiResult.getInstance().getStringResource(R.string.time_ago), amount, unit)
        }

        /**
         * Unwraps nullable descriptors recursively down to a context descriptor. Any other kind
         * gives null.
         */
        fun capturedClass(descriptor: Descriptor): ClassRef? {
            if (descriptor is ContextDescriptor) {
                return descriptor.classRef
            }
            if (descriptor is NullableDescriptor) {
                return capturedClass(descriptor.original)
            }
            return null
        }

        fun getTintColor(drawable: Drawable?): ColorStateList? {
            return when {
                drawable is ColorDrawable -> ColorStateList.valueOf(drawable.color)
                // The SDK check runs before the type test, so on API levels below 29 anything but
                // a ColorDrawable gives null.
                Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable -> drawable.colorStateList
                else -> null
            }
        }

        fun selectZoom(
            cameraController: LifecycleCameraController,
            zoom: Float,
            scop: CoroutineScope,
            context: Context,
            defaultZoom: Float,
            duration: Int,
            onUltraWideException: () -> Unit
        ) {
            val zoomState = cameraController.cameraInfo?.zoomState?.value
            val minZoom = zoomState?.minZoomRatio ?: 1f
            val maxZoom = zoomState?.maxZoomRatio ?: 3f
            // Presets are matched by exact float equality. 3f goes to the camera's max ratio
            // rather than 3, and 1f goes to defaultZoom. Without zoom state the range defaults to
            // 1..3.
            if (zoom == 0.5f) {
                scop.launch(block = UltraWideZoom(cameraController, onUltraWideException, minZoom, null))
                return
            }
            if (zoom == 1f) {
                scop.launch(block = SetLensFacingAndZoom(cameraController, duration, defaultZoom, null, 0))
                return
            }
            if (zoom == 3f) {
                scop.launch(block = SetLensFacingAndZoom(cameraController, duration, maxZoom, null, 1))
                return
            }
            // Any other value animates within minZoom..maxZoom.
            scop.launch(block = AnimateZoomSuspend(zoom, minZoom, maxZoom, cameraController, null))
        }

        /**
         * Closes groups until the writer's parent encloses index: index lies strictly after the
         * parent and before the current group end, or both are at the root with index 0. Each
         * closed group that is a node moves the applier up one level, keeping its depth in step
         * with the writer.
         */
        fun moveToParentOf(writer: SlotTableWriter, applier: NodeApplier, index: Int) {
            while (true) {
                val parent = writer.parent
                if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
                    return
                }
                // Skipping to the group end must come before endGroup, and the node check reads
                // the parent before that group is closed.
                writer.skipToGroupEnd()
                if (writer.isNode(writer.parent)) {
                    applier.up()
                }
                writer.endGroup()
            }
        }

        /**
         * use closes the body even when readAll throws. The whole body is held in memory.
         */
        suspend fun readBody(body: BufferedBody): DataBuffer = body.use {
            val buffer = DataBuffer()
            body.source.readAll(buffer)
            buffer
        }

        fun applyIconTint(layout: TextInputLayout, button: CheckableImageButton, colorStateList: ColorStateList?) {
            val drawable = button.drawable
            // A null drawable or a missing or non-stateful list leaves the icon unchanged.
            if (button.drawable == null || colorStateList == null || !colorStateList.isStateful) return
            // The state set lists the layout's states, then the button's, so colors keyed to the
            // field's own state also reach the icon.
            val stateSet = IntArray(layout.drawableState.size + button.drawableState.size)
            System.arraycopy(layout.drawableState, 0, stateSet, 0, layout.drawableState.size)
            System.arraycopy(button.drawableState, 0, stateSet, layout.drawableState.size, button.drawableState.size)
            val color = colorStateList.getColorForState(stateSet, colorStateList.defaultColor)
            // Mutated so the tint does not spread to other users of the same drawable. The icon
            // gets one fixed color, so later state changes take effect only on the next call.
            val mutated = drawable.mutate()
            mutated.setTintList(ColorStateList.valueOf(color))
            button.setImageDrawable(mutated)
        }

        fun applyEndIconTint(layout: TextInputLayout, button: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
            var mutated = button.drawable
            mutated?.let {
                mutated = it.mutate()
                if (colorStateList != null && colorStateList.isStateful) {
                    val stateSet = IntArray(layout.drawableState.size + button.drawableState.size)
                    System.arraycopy(layout.drawableState, 0, stateSet, 0, layout.drawableState.size)
                    System.arraycopy(button.drawableState, 0, stateSet, layout.drawableState.size, button.drawableState.size)
                    mutated!!.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(stateSet, colorStateList.defaultColor)))
                } else {
                    // A null or non-stateful list is applied directly, and null clears the tint.
                    mutated!!.setTintList(colorStateList)
                }
                if (mode != null) mutated!!.setTintMode(mode)
            }
            // The image is reset only when mutate returned a new instance.
            if (button.drawable != mutated) button.setImageDrawable(mutated)
        }

        fun setLongClickState(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            // Focusable with either listener. Clickable and pressable only with a click listener.
            // Hidden from accessibility only when neither is set.
            val enabled = button.hasOnClickListeners()
            button.isFocusable = listener != null || enabled
            button.isClickable = enabled
            button.setPressable(enabled)
            button.isLongClickable = listener != null
            button.setImportantForAccessibility(
                if (listener == null && !enabled) View.IMPORTANT_FOR_ACCESSIBILITY_NO
                else View.IMPORTANT_FOR_ACCESSIBILITY_YES
            )
        }

    }
}
