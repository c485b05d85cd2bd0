package ixvoto

import android.app.Application
import app.availability.model.Slots
import com.pelnelor.lulaprovider.core.AppContext

/**
 * State of the HVAC unit flow shared by the unit details, serial and unit photos and additional
 * photos screens. It adds the unit's save state and the flow flags to the appliance setup it
 * inherits.
 */
class HvacViewModel(application: Application) : AdditionalPhotosViewModel(application) {
    /** Set once the unit has been stored; leaving then needs no save prompt. */
    var isSaved = false

    /** When set, back leaves the details screen without the save-progress popup. */
    var skipExitPopup = false

    /** Rows of the additional photos screen. */
    val photos: ArrayList<Slots> = ArrayList()

    /** The flow was opened from the on-site approval flow ("intent_from_onsite"). */
    var isFromOnsite = false

    /** Set to 2 when the photo viewer or camera is opened from the additional photos rows. */
    var photoMode = 0

    /** True when the unit's values were changed since the screen opened. */
    var modified = false

    /**
     * Starts a new unit: the shared appliance is dropped, and the photo queue, step and type of
     * the previous unit are cleared.
     */
    fun resetUnit() {
        AppContext.selectedAppliance = null
        isSaved = false
        modified = false
        attachments.clear()
        maxPictures = 0
        stepCount = 0
        applianceType = null
    }
}
