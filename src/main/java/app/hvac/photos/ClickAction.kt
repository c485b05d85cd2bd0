package app.hvac.photos

/**
 * What a popup's confirm button acts on; [kind] names the popup. For the cancel-job confirmation
 * (kind 21) [activity] is the JobCancelActivity and [reason] the cancellation text entered there.
 */
class ClickAction(
    @JvmField val kind: Int,
    @JvmField val activity: Any?,
    @JvmField val reason: Any?,
) {
    /**
     * Same as the primary constructor; the flag is not kept.
     */
    constructor(kind: Int, activity: Any?, reason: Any?, swapped: Boolean) : this(kind, activity, reason)
}
