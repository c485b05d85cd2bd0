/*
 * Routes clicks on the additional photos screen by index: 0 and 1 both trigger the back
 * dispatcher, with 1 also logging the click, and any other index saves the appliance. Saving
 * updates the existing record when applianceId is above zero and creates one otherwise. Either
 * request is observed, tied to the screen's lifecycle, by an AdditionalPhotosCallback.
 */
package app.hvac.photos

import android.view.View
import api.handlers.JobsApi
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import com.pelnelor.lulaprovider.core.AppContext

class AdditionalPhotosClickListener(
    val screen: HVACAdditionalPhotosScreen,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                screen.onBackPressedDispatcher.onBackPressed()
            }
            1 -> { // back
                AppContext.logEvent(null, "ADDITIONAL_SCREEN_BACK_CLICKED")
                screen.onBackPressedDispatcher.onBackPressed()
            }
            else -> { // finish
                AppContext.logEvent(null, "ADDITIONAL_SCREEN_FINISH_CLICKED")
                if (screen.viewModel.appliance.applianceId > 0) {
                    // When checkNetwork returns false, nothing is sent and no progress is shown.
                    if (screen.checkNetwork(true)) {
                        screen.viewModel.appliance
                        screen.showProgress()
                        val jobResult = JobsApi.updateLocationAppliance(
                            screen.viewModel.jobDetail.id,
                            screen.viewModel.toApplianceJson(),
                            screen.viewModel.appliance.applianceId.toLong()
                        )
                        // Index 0 selects the callback's update handling, which dismisses progress
                        // and navigates back on success.
                        val callback = AdditionalPhotosCallback(screen, 0)
                        jobResult.observe(screen, ObserverAdapter(callback, 0))
                    }
                } else if (screen.checkNetwork(true)) {
                    screen.viewModel.appliance
                    screen.showProgress()
                    val jobResult = JobsApi.createLocationAppliance(
                        screen.viewModel.jobDetail.id,
                        screen.viewModel.toApplianceJson()
                    )
                    // Index 2 lands in the callback's else branch, which handles a newly created
                    // appliance.
                    val callback = AdditionalPhotosCallback(screen, 2)
                    jobResult.observe(screen, ObserverAdapter(callback, 0))
                }
            }
        }
    }
}
