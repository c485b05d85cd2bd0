/*
 * Packs three unrelated click actions into one ActionCallback. Mode 1 takes a camera photo after a
 * permission check, mode 2 clears a speech-to-text flag and stops recognition, and any other mode
 * announces a scheduled job through local broadcasts. The four untyped slots are cast back to each
 * mode's expected types inside invoke, so a caller must put the right values in the slots that
 * mode reads, or the cast throws ClassCastException.
 */
package app.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.core.content.FileProvider
import androidx.work.impl.foreground.SystemForegroundService
import analytics.AnalyticsEvent
import app.booking.BookingViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import androidx.compose.runtime.State
import app.compose.state.FlowTarget
import functions.ActionCallback
import callbacks.ValueCallback
import app.jobs.bindings.SpeechRecognizerHolder
import androidx.core.content.ContextCompat
import app.support.ActivityLauncher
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
   * Builds the camera variant and fixes mode to 1. The primary constructor takes first last, so
   * the context is passed in the fourth position.
   */
  constructor(
    first: Context,
    second: ActivityLauncher,
    third: ActivityLauncher,
    fourth: FlowTarget<*>
  ) : this(second, third, fourth, first, 1)

  override fun invoke(): Any? {
    when (mode) {
      1 -> {
            val context = first as Context
            val permissionLauncher = second as ActivityLauncher
            val cameraLauncher = third as ActivityLauncher
            val tempImageUri = fourth as FlowTarget<Any?>
            // Zero is PackageManager.PERMISSION_GRANTED; without it only the permission request is
            // launched and no file is created.
            if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
              // The file goes in the external app cache, and its name includes the thread's CPU
              // time in milliseconds. The authority below must match a FileProvider declared in
              // the manifest, or getUriForFile throws.
              val createTempFile = File.createTempFile("CameraImage${SystemClock.currentThreadTimeMillis()}", ".jpeg", context.externalCacheDir)
              val uriForFile = FileProvider.getUriForFile(context, "com.pelnelor.lulaprovider.contentprovider", createTempFile)
              // The URI is written to state before launch, and the launcher receives the value
              // read back from that state.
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
            val showSpeechToText = first as FlowTarget<Any?>
            valueCallback.invoke()
            showSpeechToText.value = false
            speechRecognizerHolder.recognizer?.stopListening()
            actionCallback?.invoke()
            val amplitudeEvent = AnalyticsEvent.AMPLITUDE_LOGIN
            AppContext.logEvent(null, "BACK TO ORIGINAL BUTTON CLICKED")
      }
      else -> {
            val activity = second as ScheduleJobActivity
            val valueHolder: State<*> = third as State<*>
            val valueCallback = fourth as ValueCallback
            val bookingViewModel = first as BookingViewModel
            val intent2 = Intent("intent_reload_claim_job_list")
            BroadcastSender.getInstance(activity).sendBroadcast(intent2)
            val intent3 = Intent("intent_schedule_job_success")
            BroadcastSender.getInstance(activity).sendBroadcast(intent3)
            // Only a non-null holder value passes the time range on. Both broadcasts are sent
            // regardless and stay within the app process.
            if ((valueHolder.value as String?) != null) {
              valueCallback.invoke(bookingViewModel.totalTimeRange)
            }
      }
    }
    return Unit
  }
}
