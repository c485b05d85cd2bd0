/*
 * Packs nine two-argument bodies into one Function2, chosen by selector, with their single
 * captured value in capture. Selector 0 merges an access hint into the prepend and append load
 * states. Any selector above 7 tests whether an enter-exit transition has finished. The rest are
 * composable bodies that take a Composer and an Int of changed bits, and either skip their group
 * or call Content or layout code.
 */
package app.paging

import androidx.compose.animation.EnterExitState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.node.NodeFactories
import app.support.CollectionUtils
import app.compose.state.ComposeRuntime
import app.support.ComposeViewHolder
import app.support.Config
import app.support.ConverterHolder
import app.support.TextSearchUtil
import app.support.TransitionSource
import app.support.ValueCallback
import kotlin.jvm.internal.Lambda

// Two-argument lambda whose body is picked by [selector]; capture holds the captured value.
class ComposeLambda(
    @JvmField val selector: Int,
    @JvmField val capture: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The view becomes capture and changed is not stored, so invoke sees only selector and view.
     */
    constructor(view: ComposeViewHolder, changed: Int, selector: Int) : this(selector, view)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (selector) {
        0 -> {
            val localPrepend = first as LoadState
            val localAppend = second as LoadState
            val hint = capture as AccessHint
            // Prepend and append are checked independently, so one hint can replace either, both
            // or neither. Each accepted hint is also offered to that state's hintFlow with
            // tryEmit, which does not suspend.
            if (HintPriority.shouldUpdate(hint, localPrepend.hint, LoadType.PREPEND)) {
                localPrepend.hint = hint
                localPrepend.hintFlow.tryEmit(hint)
            }
            if (HintPriority.shouldUpdate(hint, localAppend.hint, LoadType.APPEND)) {
                localAppend.hint = hint
                localAppend.hintFlow.tryEmit(hint)
            }
            return Unit
        }
        1 -> {
            val composer = first as Composer
            val newBits = (second as Number).toInt()
            // parametersChanged is false only when the low two bits are exactly 2. For example,
            // newBits 2 gives false with flags 0, newBits 3 gives true with flags 1, and newBits 6
            // gives false with flags 0. shouldExecute then chooses between running the body and
            // skipping the group.
            val parametersChanged = (newBits and 3) != 2
            val flags = newBits and 1
            val local = composer as Composer
            if (local.shouldExecute(flags, parametersChanged)) {
                val todoList = capture as List<*>
                val size = todoList.size
                // Each list entry becomes one reusable node. createNode runs only while inserting
                // and useNode runs otherwise, the entry is invoked with changed 0, and end(true)
                // closes what startReusableNode opened, so those two calls must stay paired in
                // every iteration.
                for (index in 0 until size) {
                    val body = todoList[index] as Function2<Any?, Any?, Any?>
                    // Long.hashCode folds the 64-bit composite key hash into an Int by xor-ing its
                    // two halves.
                    val key = java.lang.Long.hashCode(local.compositeKeyHash)
                    val factory = NodeFactories.NODE_FACTORY
                    local.startReusableNode()
                    if (local.inserting) {
                        local.createNode(factory)
                    } else {
                        local.useNode()
                    }
                    ComposeRuntime.setCompositeKeyHash(local, key, NodeFactories.SET_KEY_HASH)
                    body.invoke(local, 0)
                    local.end(true)
                }
            } else {
                local.skipToGroupEnd()
            }
            return Unit
        }
        2 -> {
            // Folds each element into the accumulated modifier, materializing composed elements first.
            val modifier = first as Modifier
            var element: Modifier = second as Modifier.Element
            val composer1 = capture as Composer
            // Composed elements have to be materialized with the composer before chaining, because
            // their factory needs to run in composition; materialize returns any other element as is.
            element = composer1.materialize(element)
            return modifier.then(element)
        }
        3 -> {
            val composer = first as Composer
            val newBits = (second as Number).toInt()
            val parametersChanged = (newBits and 3) != 2
            val flags = newBits and 1
            val local = composer as Composer
            if (local.shouldExecute(flags, parametersChanged)) {
                (capture as ComposeViewHolder).Content(local, 0)
            } else {
                local.skipToGroupEnd()
            }
            return Unit
        }
        4 -> {
            // The second argument is only cast, and Content always receives
            // ComposeRuntime.updateChangedFlags(1) instead. Selectors 6 and 7 follow the same
            // pattern.
            val composer = first as Composer
            (second as Number).toInt()
            (capture as ComposeView).Content(composer, ComposeRuntime.updateChangedFlags(1))
            return Unit
        }
        5 -> {
            val composer = first as Composer
            val newBits = (second as Number).toInt()
            val parametersChanged = (newBits and 3) != 2
            val flags = newBits and 1
            val local = composer as Composer
            if (local.shouldExecute(flags, parametersChanged)) {
                // On the first pass the slot holds Composer.Empty, so ValueCallback.DEFAULT is
                // stored once and the same lambda is reused on later passes.
                var last = local.rememberedValue()
                if (last === Composer.Empty) {
                    last = ValueCallback.DEFAULT
                    local.updateRememberedValue(last)
                }
                val properties = last as SemanticsPropertyReceiver.() -> Unit
                // The content function is read from the captured State at this call, so each pass
                // lays out whatever function the State holds at that moment.
                TextSearchUtil.layoutContent(
                    Modifier.semantics(false, properties),
                    (capture as State<*>).value as Function2<Any?, Any?, Any?>,
                    local,
                    0
                )
            } else {
                local.skipToGroupEnd()
            }
            return Unit
        }
        6 -> {
            val composer = first as Composer
            (second as Number).toInt()
            (capture as ConverterHolder).Content(composer, ComposeRuntime.updateChangedFlags(1))
            return Unit
        }
        7 -> {
            val composer = first as Composer
            (second as Number).toInt()
            (capture as CollectionUtils).Content(composer, ComposeRuntime.updateChangedFlags(1))
            return Unit
        }
        else -> {
            // Returns a Boolean rather than Unit. It is true only when both states are PostExit
            // and the captured transition is not pending, so a pair such as Visible and PostExit
            // gives false.
            val left = first as EnterExitState
            val right = second as EnterExitState
            val postExit = EnterExitState.PostExit
            return left == postExit && right == postExit &&
                !((capture as TransitionSource) as Config).transition.isPending
        }
        }
    }
}
