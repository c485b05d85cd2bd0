package viewmodel

import android.app.Application
import api.response.MediaUploadRepository
import app.media4.MediaViewModel

/**
 * State of the update price screen: the job's uploads, whose progress the screen shows.
 */
class PriceUpdateViewModel(application: Application) : MediaViewModel(application) {

    /** The uploads, as the progress view takes them. */
    val repository: MediaUploadRepository
        get() = mediaRepository
}
