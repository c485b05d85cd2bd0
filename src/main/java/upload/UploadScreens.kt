package upload

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import api.response.MediaUploadRepository
import app.availability.model.Job
import compose.MediaProgressViewFactory

/**
 * Upload screens drawn for Java callers that pass their composer.
 */
object UploadScreens {

    /**
     * The upload progress of a job's media list, full width: a CustomMediaProgressView that syncs
     * the media of [job] from [repository] (MediaProgressViewFactory's sync variant). The factory
     * is remembered until the repository or the job changes.
     */
    @JvmStatic
    fun jobMediaUpload(repository: MediaUploadRepository?, job: Job?, composer: Composer, changed: Int) {
        (@Composable {
            val factory = remember(repository, job) { MediaProgressViewFactory(repository, job, 1) }
            AndroidView({ context: Context -> factory.invoke(context) as View }, Modifier.fillMaxWidth())
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
