/*
 * Routes each emitted value to one of ten bodies chosen by selector, with arg0 and arg1 as that
 * body's captured state. The paging bodies load with a hint, apply page events on a main context,
 * map events downstream, stop at a match, and emit START once. Other bodies track interactions
 * (hover, focus and press flags, ripple state layers, focus-driven refresh), forward chat events,
 * or move a point animator. Bodies that track interactions add start events to a list and remove
 * each start when its end arrives, so the list holds only ongoing interactions.
 */
package app.paging

import android.os.Build
import android.util.Log
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import app.animation.AnimatorFactory
import app.animation.Easings
import app.animation.PointAnimator
import app.animation.TweenAnimation
import app.chat.data.ChatTarget
import app.chat.ui.ChatComposables
import app.chat.ui.ChatEvent
import app.dispatch.LaunchBlock
import app.dispatch5.StateHolder
import app.compose.state.FlowTarget
import app.geometry.PackedPoint
import app.gesture.AnimateOffsetBlock
import app.node.DrawInvalidation
import app.paging.presenter.ScopeBuilder
import app.pusher.ProducerChannel
import app.ripple.RippleDefaults
import app.ripple.RippleEffectNode
import app.ripple.hide.HideLayerBlock
import app.ripple.show.ShowLayerBlock
import app.ripple.state.InteractionStateLayer
import app.ui.compose2.AlphaProvider
import app.ui.compose2.SwipeRefreshController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Flow collector whose body is picked by [selector]; arg0 and arg1 hold the captured values.
class DispatchingCollector(
    @JvmField val selector: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?
) : FlowCollector<Any?> {

    /**
     * Emits SharingCommand.START to arg1 at the first positive count and never again for the same
     * BooleanRef. For counts 0, 1, 2, START is sent once, at 1, and zero or negative counts send
     * nothing. The flag is set before emit suspends, so a re-entrant call during that emit sends
     * no second START.
     */
    suspend fun emitStartOnce(count: Int) {
        if (count > 0) {
            val started = arg0 as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (arg1 as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (selector) {
        0 -> {
            val hint = value as OverlayValue
            // The load type is fixed by arg1, so every hint collected here is loaded for that one
            // type.
            SnapshotLoader.loadWithHint(arg0 as SnapshotLoader, arg1 as LoadType, hint)
        }
        1 -> {
            val pageEvent = value as PageTransformer<Any?>
            // Level 2 is Log.VERBOSE, so the message string is built only when verbose logging for
            // the Paging tag is enabled.
            if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                val tag = "Paging"
                val msg = "Collected $pageEvent"
                Log.v(tag, msg, null)
            }
            val scopeBuilder = arg0 as ScopeBuilder<Any?, Any?>
            // withContext suspends until the LaunchBlock finishes on the main context, so the next
            // page event is not handled before this one is applied.
            withContext(
                scopeBuilder.mainContext,
                LaunchBlock(pageEvent, scopeBuilder, arg1 as ConfigRequest<Any?>, null, 22)
            )
        }
        2 -> {
            // Maps each page event with the captured transform and emits the result downstream.
            val downstream = arg0 as FlowCollector<Any?>
            val mapped = (value as PageTransformer<Any?>).map(arg1 as suspend (Any?) -> Any?)
            downstream.emit(mapped)
            return
        }
        3 -> {
            val interaction = value as Interaction
            val target = arg1 as StateHolder
            val surface = arg0 as FlowTarget
            // Start events are added to the surface and end events remove their matching start.
            // Any other interaction leaves the list alone but still recomputes the flags below.
            if (interaction !is HoverInteraction.Enter
                && interaction !is FocusInteraction.Focus
                && interaction !is PressInteraction.Press
            ) {
                if (interaction is HoverInteraction.Exit) {
                    surface.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    surface.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    surface.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    surface.remove(interaction.press)
                }
            } else {
                surface.add(interaction)
            }
            // Hovered = 2, focused = 1, pressed = 4
            val content = surface.content
            val size = surface.size
            var flags = 0
            // Flags are rebuilt from the whole list each time rather than toggled. With Press and
            // HoverInteraction.Enter held the state is 6, and after the Release it is 2. A
            // duplicated start stays counted until every copy is removed.
            for (index in 0 until size) {
                val item = content[index] as Interaction
                if (item is HoverInteraction.Enter) {
                    flags = flags or 2
                } else if (item is FocusInteraction.Focus) {
                    flags = flags or 1
                } else if (item is PressInteraction.Press) {
                    flags = flags or 4
                }
            }
            target.state.setIntValue(flags)
            return
        }
        4 -> {
            // Stops the collection at the first value that matches the predicate.
            val predicate = arg0 as suspend (Any?) -> Boolean
            if (predicate(value)) {
                (arg1 as Ref.ObjectRef<Any?>).element = value
                throw ProducerChannel(this)
            }
            return
        }
        5 -> {
            // The emitted value is read as an Int count.
            return emitStartOnce((value as Number).toInt())
        }
        6 -> {
            val event = value as ChatEvent
            (arg0 as ChatComposables).handle(arg1 as ChatTarget, event)
        }
        7 -> {
            val target = (value as PackedPoint).packed
            val animator = arg0 as PointAnimator
            val current = (animator.currentValue() as PackedPoint).packed and 0x7fffffff7fffffffL
            // Animates only when both points are specified and their y coordinates differ; otherwise snaps.
            if (current != 9205357640488583168L
                && (target and 0x7fffffff7fffffffL) != 9205357640488583168L
                && Float.fromBits(((animator.currentValue() as PackedPoint).packed and 0xffffffffL).toInt())
                != Float.fromBits((target and 0xffffffffL).toInt())
            ) {
                (arg1 as CoroutineScope).launch(block = AnimateOffsetBlock(animator, target, null, 2))
            } else {
                // snapTo moves the animator straight to the target. The other branch only launches
                // AnimateOffsetBlock in the captured scope, so emit returns without waiting for
                // the animation to finish.
                animator.snapTo(PackedPoint(target))
            }
        }
        8 -> {
            val interaction = value as Interaction
            val node = arg0 as RippleEffectNode
            if (interaction is PressInteraction) {
                // Press interactions depend on the node's size, so they wait in
                // pendingInteractions until hasValidSize is true instead of being dropped.
                if (node.hasValidSize) {
                    node.handlePressInteraction(interaction)
                } else {
                    node.pendingInteractions.add(interaction)
                }
            } else {
                val scope = arg1 as CoroutineScope
                var stateLayer = node.stateLayer
                // The state layer is created on the first non-press interaction. It starts at
                // alpha 0 with the node's bounded and rippleAlpha settings, and a redraw is
                // requested before it is stored on the node.
                if (stateLayer == null) {
                    val bounded = node.bounded
                    val rippleAlpha = node.rippleAlpha
                    stateLayer = InteractionStateLayer(0)
                    stateLayer.bounded = bounded
                    stateLayer.alphaProvider = rippleAlpha
                    stateLayer.animatedAlpha = AnimatorFactory.create(0.0f)
                    stateLayer.interactions = ArrayList<Any?>()
                    DrawInvalidation.invalidateDraw(node)
                    node.stateLayer = stateLayer
                }
                val interactions = stateLayer.interactions as ArrayList<Any?>
                if (interaction is HoverInteraction.Enter) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Focus) {
                    interactions.add(interaction)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is DragInteraction.Start) {
                    interactions.add(interaction)
                } else if (interaction is DragInteraction.Stop) {
                    interactions.remove(interaction.start)
                } else {
                    // An interaction that is neither a start nor an end event returns here without
                    // touching the state layer.
                    if (interaction !is DragInteraction.Cancel) {
                        return
                    }
                    interactions.remove(interaction.start)
                }
                // The most recent ongoing interaction decides the layer, and an animation launches
                // only when it differs from the layer's current interaction.
                val current = interactions.lastOrNull() as Interaction?
                if (stateLayer.currentInteraction as Interaction? != current) {
                    if (current != null) {
                        (stateLayer.alphaProvider as AlphaProvider).invoke()
                        val hovered = current is HoverInteraction.Enter
                        // Target alpha by kind is 0.08 for hover, 0.1 for focus, 0.16 for drag and
                        // 0 otherwise. Hover keeps the default tween, while focus and drag use a
                        // linear tween of 45.
                        val alpha = if (hovered) 0.08f
                            else if (current is FocusInteraction.Focus) 0.1f
                            else if (current is DragInteraction.Start) 0.16f
                            else 0.0f
                        var spec = RippleDefaults.DEFAULT_TWEEN
                        if (!hovered) {
                            if (current is FocusInteraction.Focus) {
                                val easing = Easings.LINEAR
                                spec = TweenAnimation(45, 0, easing)
                            } else if (current is DragInteraction.Start) {
                                val easing = Easings.LINEAR
                                spec = TweenAnimation(45, 0, easing)
                            }
                        }
                        scope.launch(block = ShowLayerBlock(stateLayer, alpha, spec, null))
                    } else {
                        // Hiding uses the default tween unless the interaction being hidden was a
                        // drag start, which gets a linear tween of 150.
                        val previous = stateLayer.currentInteraction as Interaction?
                        var spec = RippleDefaults.DEFAULT_TWEEN
                        if (previous !is HoverInteraction.Enter
                            && previous !is FocusInteraction.Focus
                            && previous is DragInteraction.Start
                        ) {
                            val easing = Easings.LINEAR
                            spec = TweenAnimation(150, 0, easing)
                        }
                        scope.launch(block = HideLayerBlock(stateLayer, spec, null, 9))
                    }
                    // Stored after launching, so the next emission compares against the
                    // interaction just shown or hidden.
                    stateLayer.currentInteraction = current
                }
            }
        }
        else -> {
            val interaction = value as Interaction
            val batches = arg0 as ArrayList<Any?>
            // Only focus events change the list, and other interactions just re-check it.
            if (interaction is FocusInteraction.Focus) {
                batches.add(interaction)
            } else if (interaction is FocusInteraction.Unfocus) {
                batches.remove(interaction.focus)
            }
            val hasItems = !batches.isEmpty()
            val handler = arg1 as SwipeRefreshController
            // animating follows whether any focus is held, and launchLoads runs only when that
            // value flips. Further focus changes that keep the list non-empty do not relaunch it.
            if (hasItems != handler.animating) {
                handler.animating = hasItems
                handler.launchLoads()
            }
            return
        }
        }
    }
}
