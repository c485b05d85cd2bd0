package quirks

/**
 * Device quirks that change the capture intent of a request: [previewIntentForRecord] asks for the
 * PREVIEW intent on record requests, [stillIntentForSnapshot] for the STILL_CAPTURE intent on video
 * snapshot requests.
 */
class CaptureIntentQuirks(
    val previewIntentForRecord: Boolean,
    val stillIntentForSnapshot: Boolean
)
