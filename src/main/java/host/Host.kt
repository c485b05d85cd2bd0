package host

import android.content.Context

/**
 * Something that runs inside an Android context, e.g. to register receivers with it.
 */
interface Host {
    val context: Context
}
