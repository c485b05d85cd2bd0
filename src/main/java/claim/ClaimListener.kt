package claim

/**
 * Listener of the fleet-user rows of the claim confirmation screen. [ownerRef] leads to the screen
 * while it is shown and is null once the listener has been detached from it.
 */
class ClaimListener(var ownerRef: OwnerRef?) {

    /** The screen that the rows belong to. */
    class OwnerRef(val activity: Any?)
}
