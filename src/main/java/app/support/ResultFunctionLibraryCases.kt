package app.support

// Library-only cases cut unchanged from ResultFunction.kt; kept out of the build (left-out.txt).
// Kinds 0 and 1 repeat activity-compose's BackHandler effect (set the back callbacks' enabled
// flag, return the disposer that removes them). The served activity-compose does this.

import app.analytics.EnabledSwitch
import androidx.activity.OnBackPressedCallback as BackCallback
import androidx.compose.runtime.DisposableEffectScope as EffectOwner

            // Sets both callbacks to value and returns a disposer tied to the effect owner.
            0 -> {
                val pair = streaming as BackCallbackPair
                val owner = result as EffectOwner
                (pair.primary as EnabledSwitch).setEnabled(state)
                (pair.secondary as BackCallback).setEnabled(state)
                EffectDisposer(owner, pair, 0)
            }
            1 -> {
                val registration = streaming as BackHandlerRegistration
                val owner = result as EffectOwner
                registration.setEnabled(state)
                EffectDisposer(owner, registration, 1)
            }
