/*
 * Routes a back press to one of several targets chosen by an integer kind that is fixed at
 * construction. handleOnBackPressed casts target to the type that kind expects and calls into it.
 * The predictive-back hooks (started, progressed, cancelled) act only for kind 3, forwarding to
 * d_2's n, m and k, while a kind-3 press calls l.
 */
package app.analytics

import android.app.Activity
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import app.media.d_2
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexSuccessActivity
import com.pelnelor.lulaprovider.core.AppContext
import androidx.navigation.NavController

class BackPressCallback : OnBackPressedCallback {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    /**
     * Passes true to the superclass, so this callback is enabled as soon as it is added to a
     * dispatcher.
     */
    constructor(kind: Int, target: Any) : super(true) {
        this.kind = kind
        this.target = target
    }

    /** Always starts disabled; [enabled] is not used. */
    constructor(target: Any, enabled: Boolean, kind: Int) : super(false) {
        this.kind = kind
        this.target = target
    }

    override fun handleOnBackCancelled() {
        if (kind == 3) (target as d_2).k()
    }

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> (target as BaseActivity).handleBack()
            // The lambda receives this callback object itself as its argument.
            1 -> (target as (OnBackPressedCallback) -> Unit).invoke(this)
            2 -> (target as NavController).popBackStack()
            3 -> (target as d_2).l()
            4 -> {
                AppContext.logEvent(null, "ON_BACK_PRESSED")
                val activity = target as HVACUnitDetailsScreen
                // The exit popup shows only when all three checks hold; if any one fails,
                // finishIfFromHvacFlow runs instead.
                if (activity.hasUnsavedChanges() &&
                    activity.hasEnteredDetails() &&
                    !activity.viewModel.skipExitPopup
                ) {
                    activity.showSaveProgressExitPopup()
                } else {
                    activity.finishIfFromHvacFlow()
                }
            }
            5 -> {
                AppContext.logEvent(null, "ON_BACK_PRESSED")
                val activity = target as MelriVexActivity
                // RESULT_OK is set before finish so that the calling screen receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> {
                // Any kind outside 0 to 5 ends here, so its target must be a
                // MelriVexSuccessActivity or the cast throws.
                AppContext.logEvent(null, "ON_BACK_PRESSED")
                (target as MelriVexSuccessActivity).openJobDetails()
            }
        }
    }

    override fun handleOnBackProgressed(backEvent: BackEventCompat) {
        if (kind == 3) (target as d_2).m(backEvent)
    }

    override fun handleOnBackStarted(backEvent: BackEventCompat) {
        if (kind == 3) (target as d_2).n()
    }
}
