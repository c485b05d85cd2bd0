/*
 * Closes MelriVexActivity when a broadcast arrives. Both caseId branches do the same thing: they
 * call finish unless the activity is already finishing or destroyed. The guard keeps a repeated
 * broadcast from finishing the activity twice.
 */
package app.melrivex.handlers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity

class MelriVexFinishReceiver(val activity: MelriVexActivity, val caseId: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (caseId) {
            0 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
            else -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        }
    }
}
