package app.dispatch2

import app.jobdetail.viewholder.CaptureRequest

/** A captured image's job: the request that asked for the picture (DispatchingRunnable task 0). */
class ImageCaptureJob(@JvmField val request: CaptureRequest)
