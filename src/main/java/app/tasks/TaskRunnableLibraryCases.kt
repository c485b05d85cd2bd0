package app.tasks

// Library-only cases cut unchanged from TaskRunnable.kt; kept out of the build (left-out.txt).
// Kind 24 repeats CameraX camera2's release of a capture session's output surfaces; kind 6
// repeats CameraX view's CameraController tap-to-focus reset; kind 5 repeats Intercom's
// VideoPreviewView runnable; kind 4 repeats Intercom's IntercomCarouselActivity runnable. The
// served libraries (CameraX, Intercom) do these.

import androidx.lifecycle.k0_2
import app.focus.FocusResetEvent
import app.logging.Logger
import app.jobdetail.viewholder.CaptureRequest
import com.google.android.gms.internal.measurement.k4_2
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.blocks.views.VideoPreviewView

            24 -> {
                val req = target as CaptureRequest
                val res = req.outputs
                if (res != null) {
                    for (v in res.values) {
                        v.release()
                    }
                }
            }

            6 -> {
                val controller = target as k4_2
                synchronized(controller.Z) {
                    // The flag makes the reset fire at most once per controller while holding its
                    // lock.
                    if (!controller.X) {
                        Logger.debug("CameraController", "Tap-to-focus reset.")
                        (controller.Y as k0_2).i(FocusResetEvent(0))
                        controller.X = true
                    }
                }
            }
            5 -> VideoPreviewView.a(target as VideoPreviewView)

            4 -> IntercomCarouselActivity.M(target as IntercomCarouselActivity)
