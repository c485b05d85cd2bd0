package com.google.android.gms.internal.measurement

import analytics.FlagDefinitions

/**
 * Access to the flag that trigger broadcasts depend on.
 */
object t8_2 {

    @JvmStatic
    fun a(): FlagDefinitions.Flag = FlagDefinitions.TRIGGERS_ENABLED
}
