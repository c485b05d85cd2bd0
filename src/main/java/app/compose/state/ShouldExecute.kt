@file:OptIn(InternalComposeApi::class)

package app.compose.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * [Composer.shouldExecute], called the way hand-lowered composable bodies call it: the changed
 * bit first, then the "parameters changed" test.
 */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)
