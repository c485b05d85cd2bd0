package com.google.android.gms.internal.measurement

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable

/** Back handling and string resources for composable bodies. */
object h5_2 {
    /** BackHandler(enabled, onBack); bit 1 of [defaults] leaves enabled at its default, true. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun a(enabled: Boolean, onBack: () -> Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.invokeComposable { BackHandler(defaults and 1 != 0 || enabled) { onBack() } }

    /** stringResource(id). */
    @JvmStatic fun w(composer: Composer, id: Int): String = composer.invokeComposable { stringResource(id) }
}
