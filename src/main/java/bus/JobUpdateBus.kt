package bus

import androidx.lifecycle.MutableLiveData
import app.availability.model.Job

/**
 * Carries a job that changed elsewhere (for example by push) to the screens that show it.
 */
object JobUpdateBus {
    @JvmField
    val events = MutableLiveData<Job>()
}
