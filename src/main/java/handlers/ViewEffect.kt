package handlers

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Kind 14: keeps the keyboard state in step with the host view: on every layout pass it stores
 * whether the IME is showing, and stops when the effect leaves the composition.
 */
class ViewEffect(private val kind: Int, private val view: View, private val keyboardState: MutableState<Any?>) :
    (Any?) -> Any? {
    override fun invoke(scope: Any?): DisposableEffectResult {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            keyboardState.value =
                ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return (scope as DisposableEffectScope).onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
