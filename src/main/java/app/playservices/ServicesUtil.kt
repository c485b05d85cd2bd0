package app.playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * State of Google Play services on the device.
 */
object ServicesUtil {

    /**
     * True while Google Play services is being updated.
     */
    @JvmStatic
    fun isServicesUpdating(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SERVICE_UPDATING
}
