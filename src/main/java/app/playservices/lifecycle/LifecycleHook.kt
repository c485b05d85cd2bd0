package app.playservices.lifecycle

import android.app.Activity

/**
 * Work tied to the lifecycle of an activity through its [fragment].
 */
abstract class LifecycleHook(val fragment: LifecycleFragment) {

    abstract fun getActivity(): Activity
}
