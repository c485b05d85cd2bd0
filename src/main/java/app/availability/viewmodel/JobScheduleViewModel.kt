/*
 * Holds state only, namely the account, its schedule and an availability list that callers fill
 * and read; it defines no methods.
 */
package app.availability.viewmodel

import android.app.Application
import app.availability.model.Availability
import app.availability.model.Collections2
import app.availability.model.Job
import app.availability.model.TimeInterval
import app.media4.MediaViewModel

class JobScheduleViewModel(application: Application) : MediaViewModel(application) {

    var account: Job? = null
    var schedule: Collections2? = null
    val timeSlots = ArrayList<Availability>()
}
