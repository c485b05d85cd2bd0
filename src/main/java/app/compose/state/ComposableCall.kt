package app.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] with this composer and returns its result, the way the runtime invokes a
 * composable lambda; hand-lowered bodies that hold their composer explicitly reach composable
 * library functions through it.
 */
@Suppress("UNCHECKED_CAST")
fun <R> Composer.invokeComposable(content: @Composable () -> R): R = (content as (Composer, Int) -> R)(this, 1)
