package app.hvac.photos

import android.content.Intent
import android.widget.PopupWindow

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.core.AppContext

import listener.HvacPromptListener

/**
 * Answers the popup shown once the serial and unit photos are saved. kind 0 is the only kind: the
 * popup is closed first, then "done" ends the flow by its origin and "add more" opens the details
 * screen for a new unit.
 */
class ExitAction(
    val kind: Int,
    val popup: PopupWindow,
    val screen: SerialAndUnitPhotosScreen,
) : HvacPromptListener {

    override fun onHvacDone() {
        popup.dismiss()
        AppContext.logEvent(null, "HVAC_DONE")
        screen.closeScreen()
    }

    override fun onAddMore() {
        popup.dismiss()
        AppContext.logEvent(null, "HVAC_ADD_MORE")
        screen.viewModel.resetUnit()
        val intent = Intent(screen, HVACUnitDetailsScreen::class.java)
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, as for the additional photos screen
        intent.addFlags(335544320)
        screen.startActivity(intent)
    }
}
