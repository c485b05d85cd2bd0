package app.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.core.content.FileProvider
import androidx.work.impl.foreground.SystemForegroundService
import analytics.AnalyticsEvent
import app.animation.AnimatedValue
import app.animation.AnimationValueState
import app.animation.FiniteMotionSpec
import app.animation.MotionSpec
import app.animation.TargetedAnimation
import app.booking.BookingViewModel
import app.broadcast.BroadcastSender
import app.callbacks.CallbackAdapter
import androidx.compose.runtime.State as BooleanStateHolder
import app.compose.state.FlowTarget
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopeHolder
import functions.ActionCallback
import app.functions.ValueCallback
import app.jobs.bindings.SpeechRecognizerHolder
import app.jobs.bindings.SpinAnimationCoroutine
import app.permissions.PermissionHelper
import app.support.ActivityLauncher
import app.ui.compose2.BottomSheetController
import app.ui.compose2.SheetAnimationCoroutine
import app.ui.compose2.SheetPosition
import app.worker.ForegroundNotice
import app.worker.WorkLogger
import app.worker.foreground.ForegroundIntents
import app.worker.runner.WorkerProcessor
import app.worker.runner.WorkerTask
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity
import com.pelnelor.lulaprovider.core.AppContext
import java.io.File
import java.util.UUID

/**
 * Callback whose behaviour is chosen by [mode]; the four slots hold the values captured for that variant.
 */
class ActionFunction(
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val first: Any?,
  val mode: Int
) : ActionCallback {
  /**
   * Packs the camera-launch variant into the slots: context goes to first, the two launchers to
   * second and third, the URI target to fourth, with mode 1.
   */
  constructor(
    first: Context,
    second: ActivityLauncher,
    third: ActivityLauncher,
    fourth: FlowTarget
  ) : this(second, third, fourth, first, 1)

  /**
   * Each branch casts the slots to the types its mode expects; a slot holding another type throws
   * ClassCastException.
   */
  override fun invoke(): Any? {
    when (mode) {
      0 -> {
            val updater = second as ForegroundUpdater
            val id = third as UUID
            val foregroundInfo = fourth as ForegroundNotice
            val context = first as Context
            val workSpecId = id.toString()
            val workSpec = updater.workSpecs.findById(workSpecId)

            // A worker whose spec is gone or already finished may not move to the foreground, so
            // this throws before any processor state changes.
            if (workSpec == null || workSpec.state.isFinished()) {
              throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            val processor = updater.foregroundProcessor as WorkerProcessor
            // Holding the processor lock makes moving the worker out of the enqueued map and into
            // the foreground map one step for other threads using the same lock.
            synchronized(processor.lock) {
              WorkLogger.get().info(WorkerProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground")
              val worker = processor.enqueuedWorkers.remove(workSpecId) as WorkerTask?
              if (worker != null) {
                // One wake lock serves all foreground workers: it is created and acquired only
                // when none is held yet.
                if (processor.foregroundLock == null) {
                  val wakeLock = WakeLockFactory.create(processor.context)
                  processor.foregroundLock = wakeLock
                  wakeLock.acquire()
                }
                processor.foregroundWorkers.put(workSpecId, worker)
                val startIntent = ForegroundIntents.startForegroundIntent(
                  processor.context,
                  com.bumptech.glide.e_2.l(worker.workSpec),
                  foregroundInfo
                )
                // Runs only when the worker was still enqueued; otherwise the processor maps stay
                // unchanged and only the notify intent below is sent.
                processor.context.startForegroundService(startIntent)
              }
            }

            val generationId = com.bumptech.glide.e_2.l(workSpec)
            val dispatcherTag = ForegroundIntents.TAG
            // This intent goes out whether or not a worker was moved, so the foreground
            // notification is updated in both cases.
            val intent = Intent(context, SystemForegroundService::class.java)
            intent.action = "ACTION_NOTIFY"
            intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
            intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
            intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
            // The spec id and its generation travel together so the service can match the
            // notification to this run of the spec.
            intent.putExtra("KEY_WORKSPEC_ID", generationId.workSpecId)
            intent.putExtra("KEY_GENERATION", generationId.generation)
            context.startService(intent)
            return null
      }
      1 -> {
            val context = first as Context
            val permissionLauncher = second as ActivityLauncher
            val cameraLauncher = third as ActivityLauncher
            val tempImageUri = fourth as FlowTarget
            // Zero is the granted result of a permission check; without the permission, only the
            // permission request is launched.
            if (PermissionHelper.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
              // The timestamp in the prefix keeps names apart, and createTempFile adds its own
              // unique part as well.
              val createTempFile = File.createTempFile("CameraImage${SystemClock.currentThreadTimeMillis()}", ".jpeg", context.externalCacheDir)
              val uriForFile = FileProvider.getUriForFile(context, "com.pelnelor.lulaprovider.contentprovider", createTempFile)
              // The URI is stored in the target before launching, so it can be read again when the
              // camera result comes back.
              tempImageUri.value = uriForFile
              cameraLauncher.launch(tempImageUri.value as Uri)
            } else {
              permissionLauncher.launch("android.permission.CAMERA")
            }
      }
      2 -> {
            val valueCallback = second as ActionCallback
            val speechRecognizerHolder = third as SpeechRecognizerHolder
            val actionCallback = fourth as ActionCallback?
            val showSpeechToText = first as FlowTarget
            // Order is the callback, then hiding speech-to-text, then stopping the recogniser,
            // then the optional callback, then logging the event.
            valueCallback.invoke()
            showSpeechToText.value = false
            speechRecognizerHolder.recognizer.stopListening()
            actionCallback?.invoke()
            val amplitudeEvent = AnalyticsEvent.AMPLITUDE_LOGIN
            AppContext.logEvent(null, "BACK TO ORIGINAL BUTTON CLICKED")
      }
      3 -> {
            val initialValue = second
            val state = third as AnimationValueState
            val targetValue = fourth
            val motionSpec = first as MotionSpec
            // Both ends are compared, so setting the same start and target again keeps the running
            // animation and its progress.
            if (initialValue != state.initialValue || targetValue != state.targetValue) {
              state.initialValue = initialValue
              state.targetValue = targetValue
              state.animation = TargetedAnimation(motionSpec, state.converter, initialValue, targetValue, null)
              // Marks the owner for refresh and arms a start on the next frame, so the new
              // animation begins from its first frame.
              state.owner.refreshNeeded.value = true
              state.isFinished = false
              state.startOnNextFrame = true
            }
      }
      4 -> {
            val sheetController = second as BottomSheetController
            val expandSpec = third as FiniteMotionSpec?
            val partialExpandSpec = fourth as FiniteMotionSpec?
            val hideSpec = first as FiniteMotionSpec?
            sheetController.expandSpec = expandSpec
            sheetController.partialExpandSpec = partialExpandSpec
            sheetController.hideSpec = hideSpec
      }
      5 -> {
            val sheetController = second as BottomSheetController
            val scope = third as CoroutineScopeHolder
            val animatedValue = fourth as AnimatedValue
            val onHidden = first as ActionCallback
            // From Expanded, when a PartiallyExpanded anchor exists, the sheet steps down to it
            // along with the spin animation and onHidden is not called.
            if ((sheetController.dragState.currentValue.value as SheetPosition) == SheetPosition.Expanded) {
              val anchors = sheetController.dragState.currentAnchors()
              val partiallyExpanded = SheetPosition.PartiallyExpanded
              if (anchors.positions.containsKey(partiallyExpanded)) {
                CoroutineLauncher.launch(scope, null, null, SpinAnimationCoroutine(animatedValue, null, 1), 3)
                CoroutineLauncher.launch(scope, null, null, SheetAnimationCoroutine(sheetController, null, 0), 3)
                return Unit
              }
            }
            // In every other case the sheet is animated away and onHidden runs when that coroutine
            // completes.
            CoroutineLauncher.launch(scope, null, null, SheetAnimationCoroutine(sheetController, null, 1), 3)
              .addCompletionHandler(CallbackAdapter(29, onHidden))
      }
      else -> {
            val activity = second as ScheduleJobActivity
            val valueHolder: BooleanStateHolder = third as FlowTarget
            val valueCallback = fourth as ValueCallback
            val bookingViewModel = first as BookingViewModel
            // Both broadcasts are sent before the selection check, so listeners hear of a schedule
            // even when no value is held.
            val intent2 = Intent("intent_reload_claim_job_list")
            BroadcastSender.of(activity).send(intent2)
            val intent3 = Intent("intent_schedule_job_success")
            BroadcastSender.of(activity).send(intent3)
            // The callback gets the selection description only when the holder holds a non-null
            // string.
            if ((valueHolder.value as String?) != null) {
              valueCallback.invoke(bookingViewModel.totalTimeRange)
            }
      }
    }
    return Unit
  }
}
