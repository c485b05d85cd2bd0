/*
 * Handles clicks on the HVAC unit details screen, with kind choosing the action. Kinds 0 and 1
 * leave the screen, but first ask through a save-progress popup when there is entered data that is
 * unsaved and not yet saved; kind 1 also logs an event. Any other kind records the inspection
 * items this unit needs, stores the appliance in AppContext and opens the serial and unit photos
 * screen through the screen's photosLauncher, so the result comes back to this screen.
 */
package app.hvac.photos

import android.content.Intent
import android.view.View

import app.analytics.ApplianceInspectionItem

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.core.AppContext

class HvacUnitDetailsClickListener(
    val screen: HVACUnitDetailsScreen,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val screen = screen
                // The popup shows only when all three hold: changes are unsaved, details have been
                // entered and the view model is not saved. If any one fails, the screen exits
                // directly.
                if (!screen.hasUnsavedChanges() || !screen.hasEnteredDetails() || screen.viewModel.isSaved) {
                    screen.finishIfFromHvacFlow()
                } else {
                    screen.showSaveProgressExitPopup()
                }
            }
            1 -> {
                val screen = screen
                AppContext.logEvent(null, "HVAC_FINISH_LATER_CLICKED")
                // Same exit rule as kind 0, with the finish-later event logged first.
                if (!screen.hasUnsavedChanges() || !screen.hasEnteredDetails() || screen.viewModel.isSaved) {
                    screen.finishIfFromHvacFlow()
                } else {
                    screen.showSaveProgressExitPopup()
                }
            }
            else -> {
                val screen = screen
                AppContext.logEvent(null, "HVAC_SAVE_AND_NEXT")

                // Add the inspection items for this unit
                screen.addSpecificationIfMissing(ApplianceInspectionItem.INDOOR_UNIT_SERIAL_LABEL)
                screen.addSpecificationIfMissing(ApplianceInspectionItem.INDOOR_HVAC_WORKSPACE)
                screen.addSpecificationIfMissing(ApplianceInspectionItem.INDOOR_FILTERS)
                screen.addSpecificationIfMissing(ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL)
                screen.addSpecificationIfMissing(ApplianceInspectionItem.OUTDOOR_HVAC_WORKSPACE)
                // Temperature and refrigerant gauge items are added only for appliances that can
                // be turned on, so other units get five items instead of eight.
                if (screen.viewModel.appliance.canBeTurnedOn()) {
                    screen.addSpecificationIfMissing(ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_IN)
                    screen.addSpecificationIfMissing(ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_OUT)
                    screen.addSpecificationIfMissing(ApplianceInspectionItem.REFRIGERANT_PRESSURE_GAUGE)
                }

                // The appliance is stored globally before the launch, so it is already in place
                // when the photos screen starts.
                AppContext.selectedAppliance = screen.viewModel.appliance
                val intent = Intent(screen, SerialAndUnitPhotosScreen::class.java)
                // Forwards the onsite flag, which is false when the incoming intent lacks it.
                intent.putExtra("intent_from_onsite", screen.intent.getBooleanExtra("intent_from_onsite", false))
                screen.photosLauncher.launch(intent)
            }
        }
    }
}
