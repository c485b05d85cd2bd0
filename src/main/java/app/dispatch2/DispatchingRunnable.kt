/*
 * Turns a captured camera frame into an upright bitmap and hands it to a callback on the main
 * thread, with the work picked by an integer task id. The frame is converted, rotated or flipped
 * as needed, and released on whatever thread calls run. Only then is the result posted to the main
 * looper, so the callback receives a finished bitmap rather than the ImageProxy.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View

import androidx.lifecycle.n0_2

import androidx.camera.core.ImageProxy

import androidx.compose.runtime.MutableIntState as IntValueState


import callbacks.ValueCallback

import io.intercom.android.sdk.overlay.OverlayPresenter

import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

import app.util6.JobUtils

import app.analytics.ResultDispatcher
import app.dispatch.ConverterCoroutine
import androidx.camera.view.LifecycleCameraController
import app.jobdetail.viewholder.CaptureRequest
import api.converter.AudioRouteHolder

/**
 * A [Runnable] that delegates its [Runnable.run] method to one of an object's methods.
 */
class DispatchingRunnable(
    val taskId: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    public override fun run() {
        val task_id: Int = taskId
        // Only task id 0 has a branch, so any other id makes run return without doing anything.
        when(task_id) {
            0 -> {
                // These casts throw ClassCastException if target or argument has a different type.
                var imageCaptureJob: ImageCaptureJob = target as ImageCaptureJob
                var imageProxy: ImageProxy = argument as ImageProxy
                var request: CaptureRequest = imageCaptureJob.request
                Objects.requireNonNull(request)
                Objects.requireNonNull(imageProxy)
                var bitmap: Bitmap = imageProxy.toBitmap()
                var rotationDegrees: Int = imageProxy.imageInfo.rotationDegrees
                // The image is mirrored when the lens state value is 0.
                var mirror: Boolean = (request.lensFacing as IntValueState).value == 0
                // Skips the copy when no transform is needed; for example, rotation 0 with mirror
                // false keeps the bitmap from toBitmap as it is.
                if (rotationDegrees != 0 || mirror) {
                    var matrix: Matrix = Matrix()
                    // Rotation is applied first, then the horizontal flip; createBitmap with a
                    // matrix recomputes the output bounds, so at 90 degrees the result's width and
                    // height swap.
                    matrix.postRotate(rotationDegrees.toFloat())
                    if (mirror) {
                        matrix.postScale(-1.0f, 1.0f)
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                // Closed only after toBitmap and rotationDegrees have been read, since closing
                // releases the frame.
                imageProxy.close()
                var handler: Handler = Handler(Looper.getMainLooper())
                var callback: ValueCallback = request.callback as ValueCallback
                var scopeHolder: LifecycleCameraController = request.scopeHolder as LifecycleCameraController
                // Posting to the main looper delivers the bitmap on the UI thread, whichever
                // thread ran this runnable.
                handler.post { callback(bitmap) }
            }
        }
    }
}
