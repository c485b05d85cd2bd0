package crashlytics.report

import android.util.Log

import androidx.camera.core.CameraSelector as LineItemGroup
import androidx.camera.core.ZoomState

import com.google.common.util.concurrent.ListenableFuture

import androidx.camera.lifecycle.ProcessCameraProvider as ConfigStore

import app.lambda.MultiLambda

import androidx.camera.view.CameraController

import androidx.camera.core.CameraInfo

import java.util.ArrayList

/**
 * Runs one of several small deferred actions, selected by [tag], on [first] and [second].
 */
class DispatchTask(@JvmField val tag: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    Runnable {
    /**
     * The tag picks the branch, and each branch casts first and second to the types it expects, so
     * a mismatched pair throws ClassCastException. Tag 29 and any tag above 28 fall through to the
     * final branch.
     */
    override fun run() {
        when (tag) {
            3 -> {
                val future =
                    first as ListenableFuture<*>
                val callback =
                    second as MultiLambda
                try {
                    val g =
                        future.get() as ConfigStore
                    val type = LineItemGroup.DEFAULT_BACK_CAMERA
                    val b = g.availableCameraInfos as ArrayList<*>
                    var a: CameraInfo? = null
                    for (g1 in b) {
                        val set = type.filter(listOf(g1 as CameraInfo))
                        if (!set.isEmpty()) {
                            a = g1
                            break
                        }
                    }

                    val w = a?.getZoomState()?.getValue()
                    val watcher =
                        (w as ZoomState?)
                    val value = if (watcher != null) watcher.getMinZoomRatio()
                    else 1.0f
                    // The callback gets true only when the minimum zoom ratio is below 1.0. If no camera
                    // matches the back-camera selector or no zoom state is present, the ratio is
                    // 1.0 and the result is false.
                    callback(value < 1.0f)
                } catch (ignored: Exception) {
                    val aBoolean = false
                    callback(aBoolean)
                }
            }

            4 -> {
                val zoomHolder =
                    first as CameraController
                val callback = second as () -> Unit

                try {
                    val camera = zoomHolder.getCameraInfo()
                    if (camera != null) {
                        val rm4 =
                            (camera as CameraInfo)
                        val watcher =
                            rm4.getZoomState().getValue()
                        val d2 =
                            watcher as ZoomState?
                        val ratio = d2?.getMinZoomRatio() ?: 1.0f
                        zoomHolder.setZoomRatio(ratio)
                        // The callback runs when the minimum ratio is exactly 1.0, when there is no
                        // camera, or when an exception occurs. A missing zoom state counts as 1.0.
                        if (ratio == 1.0f) {
                            callback()
                        }

                        Log.d("CameraX", "Switched to Ultra-Wide. Zoom Ratio: $ratio")
                    } else {
                        callback()
                    }
                } catch (e: Exception) {
                    Log.e("CameraX", "Failed to switch zoom: ${e.message}")
                    callback()
                }

            }

        }
    }
}
