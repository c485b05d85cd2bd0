/*
 * Runs one of a fixed set of zero-argument actions, chosen by the int id, with the two untyped
 * receivers cast to whatever that branch needs. The branches open SharedPreferences, build a
 * preferences file name, gather semantics along a layout node chain into a shared holder, update a
 * layer's shape and clip, and keep accessibility bounds in step with scroll offsets. The rest
 * forward a single call. Each branch returns its call's result, Unit.instance, or, in the fallback
 * branch only, possibly null. A receiver of the wrong type fails with ClassCastException at its
 * cast.
 */
package app.prefs2

import android.content.Context
import android.view.KeyEvent
import androidx.lifecycle.r_2
import app.collection.ObjectVector
import app.core.Unit
import app.datastore.DataStoreFactory
import app.painter.DrawCacheNode
import app.draw.DrawContext
import app.functions.ActionCallback
import app.functions.ValueCallback
import app.geometry.RectBounds
import app.items.LineItem
import app.layout.AccessibilityServiceCallback
import app.layout.Coordinator
import app.layout.DelegatingNode
import app.layout.LayoutConstants
import app.layout.LayoutNode
import app.layout.TailNode
import app.locals.LocalDefaults
import app.material.Material
import app.node.BaseActivity
import app.owner.NodeConsumer
import app.platform.AttachStateListener
import app.platform.ComposeViewHolder
import app.platform.KeyInputHandler
import app.platform.ObjectValue
import app.platform.TimingSlot
import app.semantics.AccessibilityRoot
import app.semantics.LineItemGroup
import app.semantics.SemanticsConfig
import app.state.ClaimedJobViewHolder
import app.util5.StatusUpdater
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Lambda(0) makes this a zero-argument function that callers run through invoke(). The id is fixed
 * at construction, so an instance always runs the same branch, and receiver1 and receiver2 mean
 * different things per id.
 */
class DataStoreSource(
    @JvmField val id: Int,
    @JvmField val receiver1: Any?,
    @JvmField val receiver2: Any?
) : Lambda<Any?>(0), ActionCallback {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Ids are matched in order, and any id outside 0 to 11, negatives included, reaches the
        // bounds fallback in else.
        when {
            // Opens the named private SharedPreferences.
            id == 0 -> return (receiver1 as Context).getSharedPreferences(receiver2 as String, 0)

            // Resolves the "<name>.preferences_pb" file for the store.
            id == 1 -> {
                val ctx = receiver1 as Context
                // Only the factory's name is read here, and whatever the call on the context and
                // built name returns is handed back unchanged.
                val factory = receiver2 as DataStoreFactory
                return android.support.v4.media.session.b_2.p(ctx, factory.name + ".preferences_pb")
            }

            // Hands the activity in receiver2 to the consumer in receiver1; like the other void
            // branches it returns Unit.instance.
            id == 2 -> {
                (receiver1 as NodeConsumer).accept(receiver2 as BaseActivity)
                return Unit.instance
            }

            // Collects semantics from the node chain into the holder.
            id == 3 -> {
                val ownerNode = receiver1 as LayoutNode
                val configHolder = receiver2 as Ref.ObjectRef<Any?>
                val owner = ownerNode.nodes
                // Bit 8 of the head's aggregateChildKindSet summarises the whole chain, so when no
                // node carries that kind the walk is skipped and the holder is left untouched.
                if (((owner.head as BaseActivity).aggregateChildKindSet and 8) != 0) {
                    // The walk starts at the tail and follows parent links toward the head,
                    // visiting only nodes whose own kindSet has bit 8.
                    var moddedChild: BaseActivity? = owner.tail as TailNode
                    while (moddedChild != null) {
                        if ((moddedChild.kindSet and 8) != 0) {
                            var child: BaseActivity? = moddedChild
                            // The stack is created only when a delegating node turns out to hold
                            // two or more matching delegates, so simple chains allocate nothing.
                            var mutableVector: ObjectVector? = null
                            loop@ while (child != null) {
                                if (child is AccessibilityServiceCallback) {
                                    val lgModifier = child
                                    if (lgModifier.shouldClearDescendants()) {
                                        // Clearing swaps in a fresh config, so whatever earlier
                                        // nodes applied to the holder is no longer referenced by
                                        // it.
                                        configHolder.element = SemanticsConfig().also { it.clearingSemantics = true }
                                    }
                                    // Merging is flagged after any clearing swap, so the flag
                                    // lands on the config that applySemantics receives next.
                                    if (lgModifier.shouldMergeDescendants()) {
                                        (configHolder.element as SemanticsConfig).mergingDescendants = true
                                    }
                                    lgModifier.applySemantics(configHolder.element as AccessibilityRoot)
                                } else if ((child.kindSet and 8) != 0 && child is DelegatingNode) {
                                    var delegate: BaseActivity? = child.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                // The first match becomes the next node directly,
                                                // without touching the stack.
                                                child = delegate
                                            } else {
                                                // From the second match on, the held first match is
                                                // pushed once and then each further match is pushed.
                                                // For delegates A (bit 8), B (none) and C (bit 8), A
                                                // is held, then A and C are pushed and child becomes
                                                // null.
                                                if (mutableVector == null) {
                                                    mutableVector = ObjectVector(arrayOfNulls<BaseActivity>(16))
                                                }
                                                if (child != null) {
                                                    mutableVector.add(child)
                                                    child = null
                                                }
                                                mutableVector.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, the loop goes straight on with that
                                    // delegate. With zero or several matches, it falls through to
                                    // the pop.
                                    if (count == 1) continue@loop
                                }
                                // The next node comes from LayoutConstants.pop on the stack, which
                                // is still null if nothing was ever pushed; the inner loop ends
                                // once child is null.
                                child = LayoutConstants.pop(mutableVector)
                            }
                        }
                        moddedChild = moddedChild.parent
                    }
                }
                return Unit.instance
            }

            // Applies the layer scope's shape and clip, then rebuilds its outline.
            id == 4 -> {
                val callback = receiver1 as ValueCallback
                // layerScope is one shared object: the callback writes into it and its shape and
                // clip are read back straight away.
                val tmpRect = Coordinator.layerScope
                callback.invoke(tmpRect)
                val shape = tmpRect.shape
                val clip = tmpRect.clip
                val holder = receiver2 as Coordinator
                // The shape counts as changed only by identity, so a new but equal shape object
                // still counts, while clip is compared by value.
                val wasLtrChanged = holder.shape !== shape
                val wasRtlChanged = clip != holder.clip
                if (wasLtrChanged || wasRtlChanged) {
                    holder.shape = shape
                    holder.clip = clip
                    // Refresh happens only after the first run and only when clip changed, or when
                    // the shape changed while clipping is on. Example: initialized, clip stays
                    // false, new shape: the shape is stored but there is no refresh.
                    if (holder.initialized && (wasRtlChanged || (clip && wasLtrChanged))) {
                        holder.host.refresh()
                    }
                }
                // Set after the check, so the very first call stores the values but never
                // refreshes the host.
                holder.initialized = true
                // The outline is rebuilt on every call, even when neither shape nor clip changed.
                tmpRect.outline = tmpRect.shape.createOutline(
                    tmpRect.size, tmpRect.layoutDirection, tmpRect.density
                )
                return Unit.instance
            }

            id == 5 -> {
                val lgData = receiver1 as Ref.ObjectRef<Any?>
                val jsonValue = receiver2 as LineItem
                // Looks up LocalDefaults.key in the line item and leaves the result in the ref,
                // for the caller to read after invoke.
                lgData.element = LayoutConstants.readValue(jsonValue, LocalDefaults.key)
                return Unit.instance
            }

            id == 6 -> {
                val event = receiver2 as KeyEvent
                // Returns the handler's result as is rather than Unit.instance.
                return KeyInputHandler.handleKeyEvent(receiver1 as KeyInputHandler, event)
            }

            // Reacts to scroll position changes of a tracked node.
            id == 7 -> {
                val slot = receiver2 as TimingSlot
                val layoutInProgress = receiver1 as ObjectValue
                // The current offsets come from the range objects' value lambdas; the old ones are
                // the floats saved by the previous call.
                val currentX = layoutInProgress.horizontal
                val currentY = layoutInProgress.vertical
                val oldX = layoutInProgress.horizontalValue
                val oldY = layoutInProgress.verticalValue
                // The delta is 0 when either side is missing. Example: old 10, current 25 gives dx
                // 15, which triggers the bounds update.
                val dx = if (currentX != null && oldX != null) {
                    (currentX.value.invoke() as Number).toFloat() - oldX
                } else 0f
                val dy = if (currentY != null && oldY != null) {
                    (currentY.value.invoke() as Number).toFloat() - oldY
                } else 0f
                if (dx != 0f || dy != 0f) {
                    // The node id is mapped to its virtual id, which keys both the node lookup and
                    // the stored ranges.
                    val originalBox = slot.toVirtualId(layoutInProgress.nodeId)
                    val startGroup = slot.currentNodes().get(slot.startId) as LineItemGroup?
                    if (startGroup != null) {
                        // An IllegalStateException while resolving bounds is ignored, so the end
                        // group, the view invalidation and the moved node still get updated.
                        try {
                            val info = slot.startInfo
                            if (info != null) info.info.setBoundsInScreen(slot.boundsOf(startGroup))
                        } catch (_: IllegalStateException) {}
                    }
                    val endGroup = slot.currentNodes().get(slot.endId) as LineItemGroup?
                    if (endGroup != null) {
                        try {
                            val info = slot.endInfo
                            if (info != null) info.info.setBoundsInScreen(slot.boundsOf(endGroup))
                        } catch (_: IllegalStateException) {}
                    }
                    // The view is invalidated after both bounds are set, so the redraw uses the
                    // new values.
                    slot.view.invalidate()
                    // Ranges are stored and the node invalidated only when the group, its node and
                    // its layoutNode are all present.
                    val movedGroup = slot.currentNodes().get(originalBox) as LineItemGroup?
                    if (movedGroup != null) {
                        val props = movedGroup.node
                        if (props != null) {
                            val lgData = props.layoutNode
                            if (lgData != null) {
                                if (currentX != null) {
                                    slot.horizontalRanges.set(originalBox, currentX)
                                }
                                if (currentY != null) {
                                    slot.verticalRanges.set(originalBox, currentY)
                                }
                                slot.invalidateNode(lgData)
                            }
                        }
                    }
                }
                // The current values are saved on every call, so the next delta is measured from
                // this one and not from the first.
                if (currentX != null) layoutInProgress.horizontalValue = currentX.value.invoke() as Float?
                if (currentY != null) layoutInProgress.verticalValue = currentY.value.invoke() as Float?
                return Unit.instance
            }

            id == 8 -> {
                (receiver1 as ComposeViewHolder).removeOnAttachStateChangeListener(receiver2 as AttachStateListener)
                return Unit.instance
            }

            id == 9 -> {
                (receiver1 as r_2).c(receiver2 as ClaimedJobViewHolder)
                return Unit.instance
            }

            // Runs the cache node's drawBlock against the given DrawContext.
            id == 10 -> {
                (receiver1 as DrawCacheNode).drawBlock.invoke(receiver2 as DrawContext)
                return Unit.instance
            }

            id == 11 -> {
                (receiver1 as Ref.ObjectRef<Any?>).element = (receiver2 as Material).resolve()
                return Unit.instance
            }

            // Falls back to the coordinator's bounds when the source yields nothing.
            else -> {
                // A non-null RectBounds from the optional source wins; a null source or a null
                // result falls back to the coordinator.
                val source = receiver1 as ActionCallback?
                if (source != null) {
                    val res = source.invoke() as RectBounds?
                    if (res != null) return res
                }
                val node = receiver2 as Coordinator
                // The fallback uses the coordinator's measured size converted by
                // StatusUpdater.toSize, with 0L, and only while its base node is attached;
                // otherwise the result is null.
                return if (node.baseNode().attached) {
                    com.bumptech.glide.d_2.b(0L, StatusUpdater.toSize(node.measuredSize))
                } else null
            }
        }
    }
}
