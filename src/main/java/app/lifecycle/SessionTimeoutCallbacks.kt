/*
 * Temporarily stretches the session timeout of the activity held by a SessionHolder. register
 * scales the base timeout from sessionConfig and adds itself as an application-wide lifecycle
 * callback. The first onActivityStarted of any activity then calls unregister, which removes the
 * callback and puts the unscaled base back. Both paths read the base under sessionState.lock and
 * release the holder when the weak activity reference has been cleared.
 */
package app.lifecycle

import android.app.Application
import android.content.Context

import b4.SessionHolder

import vc.BaseActivity
import vc.ConfigKeys

/**
 * Lifecycle callbacks that scale the session timeout by a configured factor
 * and restore the base timeout once an activity is started.
 */
class SessionTimeoutCallbacks(
    val sessionHolder: SessionHolder,
    baseActivity: BaseActivity,
) : Application.ActivityLifecycleCallbacks {

    /**
     * A missing TIMEOUT_SCALE entry defaults to 1.0; the cast to Number means the stored value
     * must be numeric.
     */
    val timeoutScale = ((baseActivity.config.defaults.configKeys.values[ConfigKeys.TIMEOUT_SCALE]
        ?: 1.0) as Number).toDouble()

    fun register(context: Context) {
        // A scale of exactly 1.0 makes register and unregister do nothing, so no callback is ever
        // added.
        if (timeoutScale == 1.0) return
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(this)
        // The holder keeps only a weak reference; once the activity is collected the holder is
        // released and the timeout is left alone.
        val activity = sessionHolder.activityRef.get()
        if (activity == null) {
            sessionHolder.release()
            return
        }
        val sessionState = activity.session() ?: return
        val base = synchronized(sessionState.lock) { sessionState.sessionConfig.timeoutMillis }
        // For example, a base of 30000 ms and a scale of 1.5 apply 45000 ms; toLong drops any
        // fraction.
        sessionState.applyTimeout((base * timeoutScale).toLong())
    }

    fun unregister(context: Context) {
        if (timeoutScale == 1.0) return
        val application = context.applicationContext as Application
        application.unregisterActivityLifecycleCallbacks(this)
        val activity = sessionHolder.activityRef.get()
        if (activity == null) {
            sessionHolder.release()
            return
        }
        val sessionState = activity.session() ?: return
        val base = synchronized(sessionState.lock) { sessionState.sessionConfig.timeoutMillis }
        sessionState.applyTimeout(base)
    }

    override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
    }

    override fun onActivityStarted(activity: android.app.Activity) {
        // Restoring on start makes the scaled timeout last only until the next activity start.
        unregister(activity)
    }

    override fun onActivityResumed(activity: android.app.Activity) {
    }

    override fun onActivityPaused(activity: android.app.Activity) {
    }

    override fun onActivityStopped(activity: android.app.Activity) {
    }

    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {
    }

    override fun onActivityDestroyed(activity: android.app.Activity) {
    }
}
