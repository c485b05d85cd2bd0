/*
 * Saves the locals and resume point of ImageCaptureJob.execute across suspensions; on resume the
 * routine is re-entered with this object as its continuation and null arguments, so its state
 * comes from these fields.
 */
package app.image

import app.coroutines.internal.ContinuationBase
import app.image.model.ImageStore
import app.request.LoadRequest
import kotlin.jvm.internal.x_2

class ExecuteContinuation(
  @JvmField val owner: ImageCaptureJob,
  completion: ContinuationBase
) : ContinuationBase(completion) {

  @JvmField var request: LoadRequest? = null

  @JvmField var value: Any? = null

  @JvmField var store: ImageStore? = null

  @JvmField var stateOne: x_2<LoadRequest?>? = null
  @JvmField var stateTwo: x_2<LoadRequest?>? = null
  @JvmField var stateThree: x_2<LoadRequest?>? = null
  @JvmField var stateFour: x_2<Any?>? = null
  @JvmField var result: Any? = null
  /**
   * Resume step; after invokeSuspend sets its sign bit, the value is negative.
   */
  @JvmField var label: Int = 0

  // Stores the resumed value, flags the label as resumed and re-enters the suspending routine.
  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    label = label or Int.MIN_VALUE
    return ImageCaptureJob.execute(owner, null, null, null, null, this)
  }
}
