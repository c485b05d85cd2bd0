package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.internal.measurement.n0_2
import java.util.concurrent.atomic.AtomicLong

/**
 * The measurement host: its context, settings, log and the components it is made of. Components
 * are created when the host starts; the require checks throw while one is missing.
 */
abstract class AnalyticsHost(val context: Context) {

    abstract val settings: Settings

    abstract val log: Log

    abstract val sessionTracker: SessionTracker

    val utils: Utils = Utils()

    abstract fun serviceClient(): ServiceClient

    class Log(val verbose: Channel, val debug: Channel, val info: Channel, val warning: Channel, val error: Channel)

    interface Channel {

        fun log(message: String)

        fun logValue(value: Any?, message: String)
    }

    class SessionTracker(val host: AnalyticsHost)

    interface Consent {

        fun isGranted(kind: Consent2): Boolean
    }

    abstract class Settings {

        /** The stored id of the current session; 0 when there is none. */
        val sessionId: AtomicLong = AtomicLong(0L)

        abstract fun consent(): Consent

        abstract fun isSessionExpired(now: Long): Boolean

        abstract fun checkOnWorkerThread()

        abstract fun preferences(): SharedPreferences
    }

    class Utils {

        /**
         * Answers callback with value under the key "r"; a failed delivery is dropped.
         */
        fun returnLong(callback: n0_2, value: Long) {
            val bundle = Bundle()
            bundle.putLong("r", value)
            try {
                callback.G(bundle)
            } catch (e: RemoteException) {
                android.util.Log.w("AnalyticsHost", "Error returning long value to wrapper", e)
            }
        }
    }

    companion object {

        @JvmStatic
        fun requireInitialized(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }

        @JvmStatic
        fun requireActive(component: Any?) {
            requireInitialized(component)
        }

        @JvmStatic
        fun requireReady(component: Any?) {
            requireInitialized(component)
        }
    }
}
