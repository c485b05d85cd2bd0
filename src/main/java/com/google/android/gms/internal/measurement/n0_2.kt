package com.google.android.gms.internal.measurement

import android.os.Bundle
import android.os.RemoteException

/**
 * Receives the answer of a measurement request as a bundle; null means no answer.
 */
interface n0_2 {

    @Throws(RemoteException::class)
    fun G(bundle: Bundle?)
}
