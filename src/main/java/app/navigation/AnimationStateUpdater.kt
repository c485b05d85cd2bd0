/*
 * Packs two unrelated callbacks into one function type, and the constructor used decides which one
 * runs. The first constructor sets kind 0: invoking it with a back stack entry marks two shared
 * boolean refs true and then asks the store to pop that entry. The second sets kind 1: invoking it
 * with a layer scope writes scale, alpha and transform origin from state read at call time. Fields
 * are typed Any and cast back in invoke, so each field's meaning depends on kind.
 */
package app.navigation

import app.compose.state.ApiStateHolder
import app.compose.state.FlowTarget
import ea.BackStackEntry
import kotlin.jvm.internal.Ref
import util.collections.EntryQueue
import u1.FloatAnimation
import u1.ToggleModel
import y3.LayerScope
import y3.Origin

/**
 * Shared function object; [kind] selects what [invoke] does with its argument.
 */
class AnimationStateUpdater : (Any?) -> Unit
{
    val kind: Int
    val primary: Any
    val secondary: Any
    val tertiary: Any
    // Holds the saveState flag for kind 0, which is passed on to popEntry, and the resumed flag
    // for kind 1.
    val isResumed: Boolean
    val quaternary: Any

    constructor(
        popped: Ref.BooleanRef,
        handled: Ref.BooleanRef,
        store: NavBackStackStore,
        saveState: Boolean,
        queue: EntryQueue,
    )
    {
        this.kind = 0
        this.primary = popped
        this.secondary = handled
        this.tertiary = store
        this.isResumed = saveState
        this.quaternary = queue
    }

    constructor(
        isResumed: Boolean,
        toggle: ToggleModel,
        origin: FlowTarget,
        scale: FloatAnimation,
        alpha: FloatAnimation,
    )
    {
        this.kind = 1
        this.isResumed = isResumed
        this.primary = toggle
        this.secondary = origin
        this.tertiary = scale
        this.quaternary = alpha
    }

    override fun invoke(value: Any?)
    {
        when (kind)
        {
            0 ->
            {
                // Both refs are set before popEntry runs, so they read true even if popping
                // throws.
                val entry = value as BackStackEntry
                (this.primary as Ref.BooleanRef).element = true
                (this.secondary as Ref.BooleanRef).element = true
                (this.tertiary as NavBackStackStore).popEntry(entry, this.isResumed, this.quaternary as EntryQueue)
            }
            else ->
            {
                val pressed = (this.primary as ToggleModel).state
                val originState = this.secondary as ApiStateHolder<*>
                val scaleState = this.tertiary as ApiStateHolder<*>
                val alphaState = this.quaternary as ApiStateHolder<*>
                val layer = value as LayerScope
                // Resumed and not pressed gives scale 0.8 on both axes and alpha 0; when not
                // resumed, scale and alpha come from the animated states instead.
                layer.scaleX = if (!isResumed) (scaleState.value as Number).toFloat() else if (pressed.value as Boolean) 1.0f else 0.8f
                layer.scaleY = if (!isResumed) (scaleState.value as Number).toFloat() else if (pressed.value as Boolean) 1.0f else 0.8f
                layer.alpha = if (!isResumed) (alphaState.value as Number).toFloat() else if (pressed.value as Boolean) 1.0f else 0.0f
                layer.transformOrigin = originState.value as Origin
            }
        }
    }
}
