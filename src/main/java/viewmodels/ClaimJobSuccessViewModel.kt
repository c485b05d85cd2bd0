package viewmodels

import androidx.lifecycle.ViewModel
import app.availability.model.Job

/**
 * State of the screen shown after a job was claimed or scheduled: the job it shows.
 */
class ClaimJobSuccessViewModel : ViewModel() {
    @JvmField
    var job: Job? = null
}
