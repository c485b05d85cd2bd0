package app.worker

import android.content.Context
import app.measurement.proxy.MeasurementProxy

/**
 * A tag manager container. [state] is 1 while it loads, 2 once loaded and 3 when loading failed;
 * events that arrive while it loads wait in [pendingEvents].
 */
abstract class Container(val context: Context, val measurementProxy: MeasurementProxy) {

    @Volatile
    var state: Int = 1

    val pendingEvents: MutableList<TrackEvent> = ArrayList()

    abstract val evaluator: Evaluator

    interface Evaluator {
        fun evaluate(event: TrackEvent)
    }
}
