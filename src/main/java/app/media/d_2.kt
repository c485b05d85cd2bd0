package app.media

import androidx.activity.BackEventCompat

/**
 * Follows a predictive back gesture: [n] when it starts, [m] as it progresses, [l] when back is
 * committed and [k] when the gesture is cancelled.
 */
interface d_2 {

    fun k()

    fun l()

    fun m(backEvent: BackEventCompat)

    fun n()
}
