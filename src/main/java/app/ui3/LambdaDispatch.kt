/*
 * Packs many one-argument callbacks into one function object: kind picks a branch in invoke and
 * target is the object that branch acts on, cast to the type the branch expects. Kinds 0 through
 * 28 each pick their own branch, and any other value falls through to a CancellationSignal cancel.
 * Branches that only act for their side effects return Unit, and the rest return a value such as a
 * connection, a color, a Boolean or a TraversalAction. A target or argument of the wrong type for
 * its kind fails with a ClassCastException. Kind 26 builds further instances of itself to walk
 * drop-target subtrees.
 */
package app.ui3

import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import android.view.MotionEvent

import app.animation.LabColor
import app.animation.TransitionTarget
import app.channel.SignalChannel
import app.collection.LookupTable
import app.colorspace.ColorModel
import app.colorspace.ColorSpaceCatalog
import app.coroutines.Launcher
import app.datastore2.DataStoreFlow
import app.datastore2.FailedState
import app.datastore2.FileStorageConnection
import app.datastore2.StorageConnection
import app.disk.JournalCache
import app.dnd.DropTargetNode
import app.drag.DragTarget
import app.drawscope.DrawingContext
import app.drawscope.DrawingScope
import app.drawutil.DrawRestore
import app.effects.EffectDispatch
import app.flow.JobOwner
import app.focus.AttachableNode
import app.focus.FocusTarget
import app.geometry.Bounds
import app.graphics.ColorFactory
import app.graphics.ColorValue
import app.graphics.LayerModifierNode
import app.graphics.LayerProperties
import app.jobs.JobHandle
import app.keys.KeyEventWrapper
import app.keys.KeyHandlerNode
import app.layout.AlignedNode
import app.layout.AlignmentCollector
import app.layout.LayoutTree
import app.layout.PoolEntry
import app.layout.RulerScope
import app.layout.TraversalAction
import app.layout.TreeTraversal
import app.math.OffsetRounding
import app.measure.AlignmentKey
import app.measure.CutoutRulers
import app.measure.InsetsAnimationValues
import app.measure.InsetsRulerSet
import app.measure.InsetsRulers
import app.motion.FlipSpec
import app.platform.AccessibilityText
import app.platform.GlobalSnapshotFlag
import app.platform.InsetsRulerNode
import app.platform.ItemPool
import app.platform.LayerOwner
import app.platform.RecomposerHost
import app.pointer.MotionEventFilter
import app.pointer.MotionEventHandler
import app.pointer.PointerAwaiter
import app.reveal.RequesterNode
import app.runtime.MutableObservedValue
import app.runtime.ObservedValue
import app.semantics.SemanticsEntry
import app.storage.FileSerializerHolder
import app.tasks.RevealTask
import app.tasks2.PendingFuture
import app.text.LayoutResult
import app.text.TextController
import app.transform.TransformHolder
import app.unit.PackedValues
import app.unit.ScreenDensity
import app.paging.ConfigSnapshot
import app.vector.ItemVector
import app.views.PooledItem

import java.io.File

/**
 * Both fields are fixed at construction, so each instance always runs the same branch on the same
 * target.
 */
class LambdaDispatch(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Clips to the outline path only when clip is on, the layer has a path clip and a path
            // exists, and otherwise it draws without clipping.
            0 -> {
                val scope = argument as DrawingScope
                val layer = target as ClippedLayer
                val path = layer.outlinePath
                if (layer.clip && layer.hasPathClip && path != null) {
                    val context = scope.drawContext()
                    val previousSize = context.currentSize()
                    // The save is matched by DrawRestore.restore in the finally block, so the
                    // canvas state is put back even if drawLayer throws.
                    context.canvas().save()
                    try {
                        ((context.transformHolder as TransformHolder).context as DrawingContext).canvas().clipPath(path)
                        layer.drawLayer(scope)
                    } finally {
                        DrawRestore.restore(context, previousSize)
                    }
                } else {
                    layer.drawLayer(scope)
                }
                Unit
            }
            // Completion handler with an optional cause. A non-null cause is recorded as
            // FailedState, and the connection is closed only when it reports being initialized,
            // whether or not a cause was given.
            1 -> {
                val cause = argument as Throwable?
                val flow = target as DataStoreFlow
                val connection = flow.connection
                if (cause != null) {
                    flow.stateHolder.set(FailedState(cause))
                }
                if (connection.isInitialized()) {
                    (connection.value as StorageConnection).close()
                }
                Unit
            }
            // Factory that returns a new FileStorageConnection over the given file, using the
            // holder's serializer.
            2 -> {
                val file = argument as File
                FileStorageConnection((target as FileSerializerHolder).serializer, file)
            }
            // The controller sees the layout result first, and then the optional onTextLayout
            // callback gets the same result.
            3 -> {
                val result = argument as LayoutResult
                val controller = target as TextController
                controller.onLayout(result)
                val callback = controller.onTextLayout
                if (callback != null) {
                    callback.invoke(result)
                }
                Unit
            }
            // Ignores the argument and cancels the owner's job with a null cause.
            4 -> {
                ((target as JobOwner).job as JobHandle).cancelWith(null)
                Unit
            }
            5 -> {
                (target as ConfigSnapshot).controller.finish(null, false)
                Unit
            }
            6 -> {
                val event = argument as MotionEvent
                ((target as MotionEventFilter).handler() as MotionEventHandler).invoke(event)
                Unit
            }
            // Cancels a waiting continuation with the given cause, then drops the reference so
            // that a second call finds null and does nothing.
            7 -> {
                val cause = argument as Throwable?
                val awaiter = target as PointerAwaiter
                val continuation = awaiter.continuation
                if (continuation != null) {
                    continuation.cancel(cause)
                }
                awaiter.continuation = null
                Unit
            }
            // Marks the cache as having journal errors whatever the argument is.
            8 -> {
                (target as JournalCache).hasJournalErrors = true
                Unit
            }
            // Collects alignment lines from one child. A child whose placeOrder is Int.MAX_VALUE
            // is skipped, and a dirty alignment state is laid out again before its lines are read.
            9 -> {
                val owner = argument as AlignedNode
                val collector = target as AlignmentCollector
                if (owner.placeOrder() != Int.MAX_VALUE) {
                    if (owner.alignmentState().dirty) {
                        owner.relayout()
                    }
                    for (entry in owner.alignmentState().lines.entries) {
                        // The child's own lines are added at its inner node.
                        AlignmentCollector.addLine(
                            collector,
                            entry.key as AlignmentKey,
                            (entry.value as Number).toInt(),
                            owner.innerNode(),
                        )
                    }
                    // Walks outward through wrapped layers until it reaches the collector owner's
                    // inner node, adding each layer's lines at that layer's position. The !! needs
                    // that node to appear in the chain before a null.
                    var layer = owner.innerNode().wrapped!!
                    while (layer != (collector.owner as AlignedNode).innerNode()) {
                        for (key in collector.linesOf(layer).keys) {
                            val alignmentKey = key as AlignmentKey
                            AlignmentCollector.addLine(collector, alignmentKey, collector.positionOf(layer, alignmentKey), layer)
                        }
                        layer = layer.wrapped!!
                    }
                }
                Unit
            }
            // Adds the focus target and returns true.
            10 -> {
                (target as ItemVector).add(argument as FocusTarget)
                true
            }
            11 -> {
                (target as LayoutTree).setDensity(argument as ScreenDensity)
                Unit
            }
            12 -> {
                val bounds = argument as Bounds
                val node: AttachableNode = target as RequesterNode
                // Starts a RevealTask for the bounds only while the node is attached, and nothing
                // happens otherwise.
                if (node.isAttached) {
                    Launcher.launch(node.coroutineScope(), null, null, RevealTask(node, bounds, null, 3), 3)
                }
                Unit
            }
            // Returns whatever the key handler gives back for the wrapped event.
            13 -> (argument as KeyHandlerNode).handleEvent((target as KeyEventWrapper).event)
            14 -> {
                val scope = argument as RulerScope
                val host = (target as InsetsRulerNode).host
                // Rulers are supplied only when something observes the insets listener.
                if (host.insetsListener.observers.size() > 0) {
                    scope.used = true
                    val layer = scope.coordinator
                    val coordinates = layer.coordinates()
                    // The origin and size are filled in from the root position only while the
                    // origin still equals this fixed packed constant, so later passes keep the
                    // first values.
                    if (PackedValues.isEqual(scope.origin, 9223372034707292159L)) {
                        scope.origin = OffsetRounding.round(coordinates.localToRoot(0L))
                        scope.size = coordinates.size()
                    }
                    layer.owner().rulerState.markUsed()
                    val size = coordinates.size()
                    val insetsValues = host.insetsListener.insetsValues
                    // The packed size holds the width in the high 32 bits and the height in the
                    // low 32 bits, so 0x0000043800000780 gives width 1080 and height 1920.
                    val width = (size shr 32).toInt()
                    val height = (size and 0xffffffffL).toInt()
                    // Current and maximum rulers are always provided. Source and target rulers are
                    // added only while that inset type is animating.
                    for (type in InsetsRulers.rulerTypes) {
                        // The !! needs every ruler type to have an entry in insetsValues.
                        val values = insetsValues.get(type)!! as InsetsAnimationValues
                        val rulers = type as InsetsRulerSet
                        InsetsRulers.applyRuler(scope, rulers.currentRulers, values.currentInsets, width, height)
                        if (values.isAnimating.value as Boolean) {
                            InsetsRulers.applyRuler(scope, values.sourceRulers, values.sourceInsets, width, height)
                            InsetsRulers.applyRuler(scope, values.targetRulers, values.targetInsets, width, height)
                        }
                        InsetsRulers.applyRuler(scope, rulers.maximumRulers, values.maximumInsets, width, height)
                    }
                    val cutoutRects = host.insetsListener.displayCutoutRects
                    if (cutoutRects.isNotEmpty()) {
                        val cutoutRulers = host.insetsListener.displayCutoutRulers
                        val content = cutoutRects.content
                        val count = cutoutRects.size
                        // Each cutout rectangle's four edges go to the rulers at the same index,
                        // so cutoutRulers needs at least as many entries as there are rectangles.
                        for (index in 0 until count) {
                            val rectState: ObservedValue = content[index] as MutableObservedValue
                            val rulers = cutoutRulers.get(index) as CutoutRulers
                            val rect = rectState.value as Rect
                            scope.provide(rulers.leftRuler(), rect.left)
                            scope.provide(rulers.topRuler(), rect.top)
                            scope.provide(rulers.rightRuler(), rect.right)
                            scope.provide(rulers.bottomRuler(), rect.bottom)
                        }
                    }
                }
                Unit
            }
            15 -> {
                // Returns the table's lookup result for the entry's id.
                val entry = argument as SemanticsEntry
                (target as LookupTable).lookup(entry.id)
            }
            16 -> AccessibilityText.describe(argument as SemanticsEntry, target as Resources)
            // Ignores the argument and returns a new EffectDispatch of kind 10 bound to the host.
            17 -> EffectDispatch(10, target as RecomposerHost)
            18 -> {
                // compareAndSet lets only the call that flips pending from false to true send a
                // signal. Later calls send nothing until the flag is false again.
                if (GlobalSnapshotFlag.pending.compareAndSet(false, true)) {
                    (target as SignalChannel).send(Unit)
                }
                Unit
            }
            19 -> {
                val scope = argument as DrawingScope
                val owner = target as LayerOwner
                val canvas = scope.drawContext().canvas()
                val drawBlock = owner.drawBlock
                // Draws only when the owner has a draw block, passing the canvas and the current
                // layer.
                if (drawBlock != null) {
                    drawBlock.invoke(canvas, scope.drawContext().layer as ClippedLayer)
                }
                Unit
            }
            20 -> {
                // Detaches any pending target before the item leaves the pool.
                val item = argument as PooledItem
                val pendingTarget = item.pendingTarget
                if (pendingTarget != null) {
                    item.detach(pendingTarget)
                    item.pendingTarget = null
                }
                val pool = target as ItemPool
                val active = pool.active
                val content = active.content
                val size = active.size
                var index = 0
                // Linear search by equality for the item's index, which ends as -1 when the item
                // is not found.
                while (true) {
                    if (index >= size) {
                        index = -1
                        break
                    }
                    val entry: Any = content[index] as PoolEntry
                    if (entry == item) {
                        break
                    }
                    index++
                }
                if (index >= 0) {
                    active.removeAt(index)
                }
                // onEmpty runs whenever the active list is empty afterwards, even when the item
                // was not found and the list was already empty.
                if (active.size == 0) {
                    pool.onEmpty.invoke()
                }
                Unit
            }
            // Returns true when the argument equals the captured target.
            21 -> argument == target
            // Clamps lightness and alpha to 0..1 and both Lab axes to -0.5..0.5, then converts the
            // Lab color into the target color model. For example, lightness 1.2 and labA -0.7
            // become 1.0 and -0.5.
            22 -> {
                val color = argument as LabColor
                var lightness = color.lightness
                if (lightness < 0.0f) {
                    lightness = 0.0f
                }
                if (lightness > 1.0f) {
                    lightness = 1.0f
                }
                var labA = color.labA
                if (labA < -0.5f) {
                    labA = -0.5f
                }
                if (labA > 0.5f) {
                    labA = 0.5f
                }
                var labB = color.labB
                if (labB < -0.5f) {
                    labB = -0.5f
                }
                if (labB > 0.5f) {
                    labB = 0.5f
                }
                var alpha = color.alpha
                if (alpha < 0.0f) {
                    alpha = 0.0f
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f
                }
                val packed = ColorValue.convert(
                    ColorFactory.create(lightness, labA, labB, alpha, ColorSpaceCatalog.labSpace),
                    target as ColorModel,
                )
                ColorValue(packed)
            }
            // Returns true when the argument differs from the transition's current target state.
            23 -> argument != (target as TransitionTarget).targetState.value
            // Reads the observed value again on each call and applies it as the layer alpha.
            24 -> {
                (argument as LayerProperties).setAlpha(((target as ObservedValue).value as Number).toFloat())
                Unit
            }
            25 -> {
                (target as PendingFuture).cancel(false)
                Unit
            }
            // Resets drop-target state through a subtree. A detached node has its subtree skipped.
            // An attached node first clears its active child's subtree, then its own activeChild
            // and activeTarget, and the traversal continues.
            26 -> {
                val dropNode = argument as DropTargetNode
                val action: TraversalAction
                if (!dropNode.node.isAttached) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    val child = dropNode.activeChild
                    if (child != null) {
                        // The nested instance runs this same branch on the child, and only when
                        // the child itself returns ContinueTraversal are its descendants walked
                        // with it.
                        val nested = LambdaDispatch(26, target as DragTarget)
                        if (nested.invoke(child) == TraversalAction.ContinueTraversal) {
                            TreeTraversal.traverseDescendants(child, nested)
                        }
                    }
                    dropNode.activeChild = null
                    dropNode.activeTarget = null
                    action = TraversalAction.ContinueTraversal
                }
                action
            }
            27 -> {
                val layer = argument as LayerProperties
                val spec = target as FlipSpec
                val offsetX = spec.offsetX
                // The horizontal offset is scaled by layer density, while the rotation, camera
                // distance and origin are copied unchanged.
                layer.setTranslationX(layer.density() * offsetX)
                layer.setRotationY(spec.rotationY)
                layer.setRotationZ(spec.rotationZ)
                layer.setCameraDistance(spec.cameraDistance)
                layer.setTransformOrigin(spec.transformOrigin)
                Unit
            }
            // Copies every layer property from the node. Shadow elevation and compositing strategy
            // are written directly, and their bits are ORed into mutatedFields only when the value
            // actually changes.
            28 -> {
                val layer = argument as LayerProperties
                val node = target as LayerModifierNode
                layer.setScaleX(node.scaleX)
                layer.setScaleY(node.scaleY)
                layer.setAlpha(node.alpha)
                layer.setTranslationX(node.translationX)
                layer.setTranslationY(node.translationY)
                val shadowElevation = node.shadowElevation
                if (layer.shadowElevation != shadowElevation) {
                    layer.mutatedFields = layer.mutatedFields or 0x800
                    layer.shadowElevation = shadowElevation
                }
                layer.setRotationX(node.rotationX)
                layer.setRotationY(node.rotationY)
                layer.setRotationZ(node.rotationZ)
                layer.setCameraDistance(node.cameraDistance)
                layer.setTransformOrigin(node.transformOrigin)
                val compositingStrategy = node.compositingStrategy
                if (layer.compositingStrategy != compositingStrategy) {
                    layer.mutatedFields = layer.mutatedFields or 0x80000
                    layer.compositingStrategy = compositingStrategy
                }
                Unit
            }
            else -> {
                // Cancels the signal only when a non-null argument is given.
                if (argument != null) {
                    (target as CancellationSignal).cancel()
                }
                Unit
            }
        }
    }
}
