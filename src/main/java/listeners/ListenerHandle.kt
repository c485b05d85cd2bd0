package listeners

import com.google.android.gms.common.api.internal.ListenerHolder

/**
 * The holder of a listener registered with a Play services client, whatever the listener's type.
 */
typealias ListenerHandle = ListenerHolder<*>
