/*
 * Acts as the update callback for the media progress view: it reads the uploads state so that
 * changes re-trigger it, then resyncs the view for the session id, using 0 when there is no
 * session.
 */
package app.calrator

import androidx.compose.runtime.State
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import app.availability.model.Job as Session

class MediaProgressUpdater(
    val session: Session?,
    val valuesState: State<List<*>>,
    val mode: Int,
) : (CustomMediaProgressView) -> Unit {

    override fun invoke(view: CustomMediaProgressView) {
        // Both branches run the same steps, so the mode value does not change the outcome.
        when (mode) {
            0 -> {
                valuesState.value // Reading the value
                view.syncMediaList(session?.id ?: 0L, null)
            }
            else -> {
                valuesState.value // Reading the value
                view.syncMediaList(session?.id ?: 0L, null)
            }
        }
    }
}
