package com.google.android.gms.internal.measurement

import api.request.ApiRequest

/**
 * Listener of one sent ApiRequest: [s] runs when the request completed with a success status,
 * [r] when it failed; both get the request with its status, message and response filled in.
 */
abstract class b4_2 {

    abstract fun r(request: ApiRequest)

    abstract fun s(request: ApiRequest)
}
