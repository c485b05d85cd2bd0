package common

import com.google.android.gms.common.internal.BaseGmsClient

/**
 * A connected Play services client, whatever the type of its service interface.
 */
typealias BaseServiceClient = BaseGmsClient<*>
