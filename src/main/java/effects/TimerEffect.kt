package effects

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import timer.CountdownTimer

/**
 * The NTE request card's countdown effect (kind 20), run with its DisposableEffectScope: while
 * [active] holds true the [timer] ticks, otherwise its pending ticks are removed; disposing the
 * effect removes them too. A null timer does nothing.
 */
class TimerEffect(private val kind: Int, private val active: MutableState<Any?>, private val timer: CountdownTimer?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        if (active.value as Boolean) {
            if (timer != null) {
                timer.handler.post(timer)
            }
        } else if (timer != null) {
            timer.handler.removeCallbacks(timer)
        }
        return (scope as DisposableEffectScope).onDispose {
            if (timer != null) {
                timer.handler.removeCallbacks(timer)
            }
        }
    }
}
