/*
 * Builds a Compose camera capture screen and holds helpers for zoom and time text.
 * CameraCaptureScreen creates and remembers the CameraX controller, a single-thread executor, a
 * pinch-aware PreviewView and the click callbacks. It starts keyed effects that tie these to the
 * view model, then hands everything to CameraScreenContent, which places preview, top bar and
 * bottom bar through CameraScaffold. selectZoom picks one of four coroutine paths from the
 * requested ratio, and smoothZoomTo ramps the ratio in twenty steps and logs the result.
 * parseTimeOnDate and formatTimeAgo turn times into Date values and into localized "ago" text.
 */
package app.camera3

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ScaleGestureDetector
import android.widget.LinearLayout
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import functions.ActionCallback
import functions.ValueCallback
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleBlockContinuation
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import io.intercom.android.sdk.m5.conversation.utils.audio.AudioRecordingTask
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.zone.ZoneRulesException
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.lambda.MultiLambda as ContextAction
import analytics.AnalyticsEvent
import app.quote.ui2.ClickAnalyticsAction as ClickAction
import app.dispatch5.BaseActivity as CaptureAction
import app.camera2.AnimateZoomSuspend
import app.camera2.AttachmentsContent as CameraBottomBar
import app.camera2.ZoomSliderContent as CameraPreviewContent
import app.camera2.CameraScreenContent as CameraTopBar
import app.camera2.GestureTouchListener
import app.camera2.SetLensFacingAndZoom
import app.camera2.ButtonClickAction as ViewModelAction
import app.camera2.ZoomGestureListener
import app.dispatch.SuspendTaskContinuation as PhotoListEffect
import app.datastore.CaptureSuspendLambda as CameraEffect
import app.layout.CameraScaffold
import app.ui.lambda.ActionCoroutine as UltraWideZoom
import app.resources.StringResolver as ApiResult
import ui.state.CameraScreenState
import app.viewmodel.AudioPlayerState as CameraViewModel
import app.zoom.ZoomAnimationEffect

/**
 * Holds no state; every member lives in the companion, so callers use
 * AudioPlayerController.CameraScreenContent and the other functions without an instance.
 */
abstract class AudioPlayerController {
    companion object {
        @Composable
        fun CameraScreenContent(
            onPhotoClick: (Any?) -> Any?,
            onCaptureClick: () -> Any?,
            modifier: Modifier = Modifier,
            context: Context,
            uiState: CameraScreenState,
            onFlashClick: () -> Any?,
            onSaveClick: () -> Any?,
            onUsePhotoClick: () -> Any?,
            onPreviewClick: () -> Any?,
            onCancelClick: () -> Any?,
            zoom: Float,
            scope: CoroutineScope,
            previews: SnapshotStateList<*>,
            zoomLevel: MutableFloatState,
            cameraController: LifecycleCameraController,
            cameraIndex: MutableIntState,
            service: ExecutorService,
            previewView: PreviewView,
            photos: SnapshotStateList<*>,
            onZoomClick: () -> Any?,
        ) {
            // Each plain lambda is wrapped in ActionCallback or ValueCallback before reaching the
            // bars. The bar objects are built and then invoked with currentComposer and 0, while
            // the preview object is invoked with the slot's parameter, so this function only fills
            // the three scaffold slots.
            CameraScaffold(
                content = {
                    CameraPreviewContent(
                        previewView, uiState, photos, onPreviewClick, cameraIndex, previews, zoomLevel, scope,
                        cameraController, context, zoom, onZoomClick
                    )(it)
                },
                topBar = { CameraTopBar(uiState, ActionCallback { onFlashClick() })(currentComposer, 0) },
                bottomBar = {
                    CameraBottomBar(
                        uiState, photos, ActionCallback { onSaveClick() }, ActionCallback { onUsePhotoClick() }, cameraIndex, cameraController, zoomLevel,
                        ActionCallback { onCaptureClick() }, scope, service, ValueCallback { onPhotoClick(it) }, ActionCallback { onCancelClick() }
                    )(currentComposer, 0)
                },
            )
        }

        @Composable
        fun CameraCaptureScreen(onUsePhotoTap: (Nothing) -> Unit, onCancelTap: () -> Unit, viewModel: CameraViewModel) {
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            val lifecycleOwner = LocalLifecycleOwner.current
            // One background thread, remembered so recomposition keeps the same executor; the
            // DisposableEffect on the next line shuts it down when the screen leaves composition.
            val service = remember { Executors.newSingleThreadExecutor() }
            DisposableEffect(service) { onDispose { service.shutdown() } }
            // Created once per composition, with image capture as the only enabled use case.
            val cameraController = remember {
                LifecycleCameraController(context).apply {
                    setEnabledUseCases(CameraController.IMAGE_CAPTURE)
                }
            }
            // The target is the constant 1f, animated linearly over 500 ms; its value keys an
            // effect below and is passed on as the zoom shown in the preview.
            val zoomAnimation = animateFloatAsState(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 500, easing = LinearEasing)
            )
            // Built before previewView because the touch listener there forwards events to this
            // detector, whose listener gets the view model and controller for pinch zoom.
            val detector = remember { ScaleGestureDetector(context, ZoomGestureListener(viewModel, cameraController)) }
            val previewView = remember {
                PreviewView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    // COMPATIBLE renders through a TextureView, and FILL_CENTER scales the stream
                    // to fill the view, cropping what overflows.
                    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                    scaleType = PreviewView.ScaleType.FILL_CENTER
                    setOnTouchListener(GestureTouchListener(0, detector))
                }
            }
            // Each LaunchedEffect cancels and restarts its block when a key changes; blocks keyed
            // on Unit run once while the screen stays composed. This effect and the next one both
            // restart whenever loadState changes.
            LaunchedEffect(viewModel.loadState.intValue, block = LifecycleBlockContinuation(cameraController, viewModel, null, 7) as suspend CoroutineScope.() -> Unit)
            LaunchedEffect(
                cameraController,
                viewModel.loadState.intValue,
                block = CameraEffect(cameraController, viewModel, lifecycleOwner, null, 6) as suspend CoroutineScope.() -> Unit
            )
            LaunchedEffect(Unit, block = CameraEffect(cameraController, context, viewModel, null, 7) as suspend CoroutineScope.() -> Unit)
            // Reruns each time the number of pending URIs changes, on both add and remove.
            LaunchedEffect(viewModel.pendingUris.size, block = PhotoListEffect(viewModel, null, 6) as suspend CoroutineScope.() -> Unit)
            LaunchedEffect(zoomAnimation.value, block = LifecycleBlockContinuation(cameraController, zoomAnimation, null, 8) as suspend CoroutineScope.() -> Unit)
            // Gets the PreviewView, controller and lifecycle owner, and runs once.
            LaunchedEffect(Unit, block = CameraEffect(previewView, cameraController, lifecycleOwner, null, 8) as suspend CoroutineScope.() -> Unit)
            // Keyed on the flash flag of the current filters, so toggling flash restarts this
            // block.
            LaunchedEffect(
                viewModel.filters.value.isFlashEnabled,
                block = ZoomAnimationEffect(viewModel, cameraController, scope, context, zoomAnimation, 1)
            )
            // Callbacks are remembered with their inputs as keys, so the same object survives
            // recomposition and is rebuilt only when a key changes, such as a new view model or
            // context.
            val onPhotoClick = remember(viewModel, context) { ContextAction(23, viewModel, context) }
            val onCaptureClick = remember(viewModel) { ViewModelAction(viewModel, 0) }
            val onFlashClick = remember(viewModel) { ViewModelAction(viewModel, 1) }
            val onSaveClick = remember(viewModel, context) { CaptureAction(5, viewModel, context) }
            val onUsePhotoClick = remember(viewModel, onUsePhotoTap) { CaptureAction(6, viewModel, onUsePhotoTap) }
            val onPreviewClick = remember(viewModel) { ViewModelAction(viewModel, 2) }
            val onCancelClick = remember(onCancelTap) { ClickAction(3, onCancelTap) }
            val onZoomClick = remember(viewModel, cameraController, scope, context, zoomAnimation) {
                AudioRecordingTask(viewModel, cameraController, scope, context, zoomAnimation)
            }
            // Reading viewModel.filters.value here subscribes this composable to it, so a filter
            // change recomposes the screen. The view model's loadState, scaleHistory, scale and
            // pendingUris are passed as cameraIndex, previews, zoomLevel and photos.
            CameraScreenContent(
                onPhotoClick,
                onCaptureClick,
                context = context,
                uiState = viewModel.filters.value,
                onFlashClick = onFlashClick,
                onSaveClick = onSaveClick,
                onUsePhotoClick = onUsePhotoClick,
                onPreviewClick = onPreviewClick,
                onCancelClick = onCancelClick,
                zoom = zoomAnimation.value,
                scope = scope,
                previews = viewModel.scaleHistory,
                zoomLevel = viewModel.scale,
                cameraController = cameraController,
                cameraIndex = viewModel.loadState,
                service = service,
                previewView = previewView,
                photos = viewModel.pendingUris,
                onZoomClick = onZoomClick,
            )
        }

        suspend fun smoothZoomTo(cameraController: LifecycleCameraController, targetZoom: Float, duration: Int) {
            // Falls back to 1f when the camera is not bound yet and no zoom state exists.
            val startZoom = cameraController.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
            // Integer division: a 500 ms duration gives 25 ms per step, and any duration below 20
            // gives no delay at all.
            val stepDelay = duration / 20
            val steps = 20
            // moves from the current ratio to the target in equal steps
            for (step in 1..steps) {
                // Linear interpolation: from 1.0 to 2.0, step 1 gives 1.05, step 10 gives 1.5 and
                // step 20 lands exactly on 2.0.
                val zoom = (targetZoom - startZoom) * (step.toFloat() / steps) + startZoom
                cameraController.cameraControl?.setZoomRatio(zoom)
                delay(stepDelay.toLong())
            }
            // After the ramp, the ratio the camera now reports, or 1f without zoom state, is
            // logged under camera_zoom.
            val bundle = Bundle()
            bundle.putFloat("camera_zoom", cameraController.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f)
            val eventType = AnalyticsEvent.AMPLITUDE_LOGIN
            AppContext.logEvent(bundle, "ZOOM BUTTON CLICKED")
        }

        /**
         * Combines the calendar day of selectedDate in the given zone with a time-of-day string in
         * HH:mm:ss form, returning null instead of throwing.
         */
        fun parseTimeOnDate(text: String?, selectedDate: Date, zone: ZoneId?): Date? {
            return try {
                // Example: text 14:30:05 gives the same calendar day at 14:30:05 in zone. A null
                // text or null zone makes the java.time calls throw, and the catch blocks turn
                // that into null; text without seconds, such as 14:30, fails the pattern and also
                // gives null. In a daylight-saving gap, atZone moves the time forward by the gap
                // length.
                LocalTime.parse(text, DateTimeFormatter.ofPattern("HH:mm:ss"))
                    .let { time ->
                        val localDate = selectedDate.toInstant().atZone(zone).toLocalDate()
                        Date.from(LocalDateTime.of(localDate, time).atZone(zone).toInstant())
                    }
            } catch (e: DateTimeParseException) { e.printStackTrace(); null }
            catch (e: ZoneRulesException) { e.printStackTrace(); null }
            catch (e: Exception) { e.printStackTrace(); null }
        }

        /**
         * Resolves res to text, then for amounts above 1 swaps a known singular unit for its
         * plural by comparing resolved strings, so any other resource keeps its text. Example:
         * R.string.time_hour with amount 3 becomes the time_hours text; with 1 or 0 it stays
         * singular.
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
            // Arguments go to the time_ago pattern as amount first and unit second; String.format
            // uses the default locale.
            return String.format(ApiResult.getInstance().getStringResource(R.string.time_ago), amount, unit)
        }

        /**
         * Launches one coroutine in scop, chosen by exact match on zoom, and returns at once; the
         * zoom change happens later inside that coroutine.
         */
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
            // Without zoom state the range falls back to 1f to 3f.
            val minZoom = zoomState?.minZoomRatio ?: 1f
            val maxZoom = zoomState?.maxZoomRatio ?: 3f
            // 0.5f takes the ultra-wide path with the device minimum ratio and the error callback.
            if (zoom == 0.5f) {
                scop.launch(block = UltraWideZoom(cameraController, onUltraWideException, minZoom))
                return
            }
            // 1f and 3f both go through SetLensFacingAndZoom with duration, using defaultZoom or
            // maxZoom and 0 or 1 as its last argument.
            if (zoom == 1f) {
                scop.launch { SetLensFacingAndZoom(cameraController, duration, defaultZoom, 0).run() }
                return
            }
            if (zoom == 3f) {
                scop.launch { SetLensFacingAndZoom(cameraController, duration, maxZoom, 1).run() }
                return
            }
            // Any other ratio, such as 2f, goes to AnimateZoomSuspend along with minZoom and
            // maxZoom.
            scop.launch { AnimateZoomSuspend(zoom, minZoom, maxZoom, cameraController).run() }
        }

    }
}
