package app.playservices.common

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Messages for Google Play services errors.
 */
object ErrorMessages {

    /**
     * The message for errorCode, as Google Play services words it.
     */
    @JvmStatic
    fun getErrorMessage(context: Context, errorCode: Int): String =
        GoogleApiAvailability.getInstance().getErrorString(errorCode)
}
