package app.dallanix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import api.response.MediaUploadRepository
import app.availability.model.Job
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import enums.MediaType

/**
 * The compiled top-bar body of the quote-submitted screen (called with the composer and the
 * changed flags): the upload progress of the job's media, read from the given repository for the
 * job (its id is updatedAt).
 */
class TopBarLambda(
    val handlerError: MediaUploadRepository,
    val currentJob: Job
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        (@Composable {
            AndroidView(
                factory = { context ->
                    CustomMediaProgressView(context).apply {
                        setRepo(handlerError)
                        loadUploadGroup(currentJob.updatedAt, MediaType.JOB_MEDIA)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        } as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        return Unit
    }
}
