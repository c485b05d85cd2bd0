package location

import android.location.Location
import app.api.QuoteConfig
import com.pelnelor.lulaprovider.core.AppContext

/**
 * The last location fix that the location updates receiver stored: its latitude and longitude in
 * AppContext, its accuracy in QuoteConfig.DEFAULTS. A part that is missing or does not parse is 0.
 */
object LocationStore {

    val current: Location
        get() {
            val location = Location("stored")
            location.latitude = AppContext.latitude?.toDoubleOrNull() ?: 0.0
            location.longitude = AppContext.longitude?.toDoubleOrNull() ?: 0.0
            location.accuracy = QuoteConfig.DEFAULTS.jobNumber?.toFloatOrNull() ?: 0f
            return location
        }
}
