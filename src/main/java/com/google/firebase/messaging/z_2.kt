package com.google.firebase.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver for one package-added broadcast: it runs [callback] and unregisters itself from the
 * context [b] it was registered with.
 */
class z_2(val callback: Runnable) : BroadcastReceiver() {

    @JvmField
    var b: Context? = null

    override fun onReceive(context: Context, intent: Intent) {
        callback.run()
        synchronized(this) {
            b?.unregisterReceiver(this)
            b = null
        }
    }
}
