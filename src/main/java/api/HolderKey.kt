package api

import com.google.android.gms.common.api.internal.ListenerHolder

/**
 * The key of a listener held by a ListenerHolder, whatever the listener's type.
 */
typealias HolderKey = ListenerHolder.ListenerKey<*>
