package progress

import app.media3.MediaUploadPendingChecker
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import enums.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine that brings a media progress bar up to date after its uploads changed: the media
 * of a job's close are checked as a media update, any other media as the job's uploads. Without a
 * media (job) id there is nothing to check. The last two arguments are the compiled coroutine's
 * completion and label, which a fresh coroutine does not use.
 */
@Suppress("UNUSED_PARAMETER")
fun ProgressUpdateCoroutine(
    view: CustomMediaProgressView,
    mediaId: Long?,
    mediaType: MediaType,
    completion: Continuation<*>?,
    label: Int
): suspend CoroutineScope.() -> Unit = {
    if (mediaId != null) {
        if (mediaType == MediaType.JOB_CLOSE_MEDIA) {
            MediaUploadPendingChecker.checkMediaUpdate(view, mediaId)
        } else {
            MediaUploadPendingChecker.checkUploads(view, mediaId)
        }
    }
}
