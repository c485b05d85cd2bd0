/*
 * Injects the ReportFragment into each activity as it is created; all other callbacks keep the
 * inherited behaviour.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

internal class ReportFragmentLifecycleCallbacks : EmptyActivityLifecycleCallbacks {
    constructor() : super()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
