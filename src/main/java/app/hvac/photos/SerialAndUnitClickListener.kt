/*
 * Handles clicks on the serial and unit photos screen, with kind choosing the action. Kinds 0 and
 * 1 both go back through the back-press dispatcher, and kind 1 also logs an event. Any other kind
 * continues to the additional photos screen for appliances that can be turned on. Otherwise it
 * saves the appliance to the server, updating it when its id is positive and creating it when it
 * is not. The resulting LiveData is observed with the screen as lifecycle owner, and
 * UploadResultHandler is given 2 for an update and 1 for a create.
 */
package app.hvac.photos

import android.content.Intent
import android.view.View

import api.handlers.JobsApi

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.core.AppContext

class SerialAndUnitClickListener(
    val screen: SerialAndUnitPhotosScreen,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val screen = screen
                // Going through the dispatcher instead of calling finish() lets any back callbacks
                // the screen registered run first.
                screen.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val screen = screen
                AppContext.logEvent(null, "SERIAL_UNIT_BACK_CLICKED")
                screen.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val screen = screen
                AppContext.logEvent(null, "SERIAL_UNIT_SAVE_CLICKED")
                if (screen.viewModel.appliance.canBeTurnedOn()) {
                    val intent = Intent(screen, HVACAdditionalPhotosScreen::class.java)
                    // Passes on the onsite flag kept in the view model, not the incoming intent
                    // extra.
                    intent.putExtra("intent_from_onsite", screen.viewModel.isFromOnsite)
                    screen.additionalLauncher.launch(intent)
                } else {
                    // Update the existing appliance or create a new one
                    if (screen.viewModel.appliance.applianceId > 0) {
                        // When checkNetwork returns false, no progress is shown and no request is
                        // sent.
                        if (screen.checkNetwork(true)) {
                            screen.viewModel.appliance
                            screen.showProgress()

                            val locationId = screen.viewModel.jobDetail.id
                            val value = screen.viewModel.toApplianceJson()
                            val applianceID = screen.viewModel.appliance.applianceId.toLong()

                            // The location id comes from the job detail and the body from
                            // toApplianceJson, so both must be current before this click.
                            JobsApi.updateLocationAppliance(locationId, value, applianceID)
                                .observe(screen, ObserverAdapter(UploadResultHandler(screen, 2), 1))
                        }
                    } else {
                        if (screen.checkNetwork(true)) {
                            screen.viewModel.appliance
                            screen.showProgress()

                            val locationId = screen.viewModel.jobDetail.id
                            val value = screen.viewModel.toApplianceJson()

                            JobsApi.createLocationAppliance(locationId, value)
                                .observe(screen, ObserverAdapter(UploadResultHandler(screen, 1), 1))
                        }
                    }
                }
            }
        }
    }
}
