package app.playservices.lifecycle

import android.content.Intent

/**
 * The fragment that carries lifecycle callbacks for an activity and starts activities for it.
 */
interface LifecycleFragment {

    fun startActivityForResult(intent: Intent, requestCode: Int)
}
