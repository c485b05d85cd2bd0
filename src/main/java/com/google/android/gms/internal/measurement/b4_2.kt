package com.google.android.gms.internal.measurement

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import api.request.ApiRequest
import app.compose.state.invokeComposable

/**
 * Listener of one sent ApiRequest: [s] runs when the request completed with a success status,
 * [r] when it failed; both get the request with its status, message and response filled in.
 */
abstract class b4_2 {

    abstract fun r(request: ApiRequest)

    abstract fun s(request: ApiRequest)

    companion object {
        /** colorResource(id), as its packed colour value, for composable bodies that pass their composer. */
        @JvmStatic fun l(composer: Composer, id: Int): Long = composer.invokeComposable { colorResource(id) }.value.toLong()
    }
}
