package location

import com.google.android.gms.common.internal.BaseGmsClient

/**
 * The Play services client that activity recognition calls go through.
 */
typealias ActivityClient = BaseGmsClient<*>
