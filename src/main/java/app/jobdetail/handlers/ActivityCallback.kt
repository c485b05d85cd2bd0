package app.jobdetail.handlers

import androidx.activity.ComponentActivity

/**
 * Back action of a composed screen. Mode 1 is the system back gesture and closes the activity;
 * any other mode (the toolbar's back arrow) goes through the activity's back dispatcher, so it
 * takes the same path as the system gesture.
 */
class ActivityCallback(val activity: ComponentActivity, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            1 -> activity.finish()
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
