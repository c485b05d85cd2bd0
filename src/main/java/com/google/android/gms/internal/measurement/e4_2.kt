package com.google.android.gms.internal.measurement

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.compose.state.invokeComposable

/** Resource painters for composable bodies. */
object e4_2 {
    /** painterResource(id). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun E(id: Int, composer: Composer, changed: Int): Painter = composer.invokeComposable { painterResource(id) }
}
