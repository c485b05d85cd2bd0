package app.dispatch

// Library-only cases cut from SwitchLambda (same text): Compose's accessibility-state listeners,
// outline drawing, offset placement and lazy-grid span lookup, WorkManager's DAO writes, activity
// result registration, navigation options and controller lifecycle, coroutine channel shutdown,
// and other library lambdas. The served libraries do this themselves. Kept out of the build.

import adapter.CallbackAdapter
import android.content.Context
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import animation.AnimatedValue
import chat.Message
import androidx.work.impl.model.WorkTypeConverters as WorkStateConverters
import com.pelnelor.lulaprovider.R
import convert.WorkInfoConverter
import draw.PainterScope
import drawing.DrawTarget
import app.analytics.DisposableAction
import app.analytics.KeyboardVisibilityListener
import errors.ExceptionHelper
import geometry.PackedFloats
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape as OutlineFactory
import graphics.OutlineRenderer
import graphs.CursorUtil
import grid.SpanMeasurer
import grid.SpanSearch
import grid.SpanSize
import holders.ActionHolder
import holders.JobHolder
import holders.ListenerHolder
import app.ui.lambda.ListenerSet
import app.ui.lambda.NoOpDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.compose.wrap.OffsetMeasurePolicy
import layout.OffsetModifier
import layout.ViewAttachment
import androidx.work.impl.model.PreferenceDao
import androidx.work.impl.model.Preference as PreferenceEntity
import androidx.work.impl.model.SystemIdInfoDao as SystemIdDao
import androidx.work.impl.model.SystemIdInfo
import model.TagDao
import model.TagEntity
import androidx.work.impl.model.WorkNameDao
import androidx.work.impl.model.WorkName as WorkNameEntity
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.model.WorkSpec as WorkSpecEntity
import androidx.work.impl.model.WorkTagDao
import androidx.work.impl.model.WorkTag as WorkTagEntity
import navigation.ComposeContext
import navigation.Destination
import navigation.OptionsBuilder
import navigation.ViewModelHolder
import observers.OnDone
import registry.ResultRegistry
import results.ResultCallback
import results.ResultLauncher
import runtime.JobController
import runtime.LifecycleState
import runtime.StateSink
import screen.ScreenHost
import spans.SpanProvider
import androidx.sqlite.SQLiteConnection as DbConnection
import ui.ContentHolder
import app.ui.compose2.InputLockController
import ui.ScreenState
import units.SpanBounds
import util.Extensions
import app.messages.JobMessagesViewModel
import androidx.work.Data as WorkData
import androidx.work.WorkInfo.State as WorkInfoState
import java.util.concurrent.CancellationException

    /**
     * The secondary constructor always builds kind 2; the screen argument is dropped and only
     * scale and target are captured.
     */
    constructor(screen: ScreenState, scale: AnimatedValue, target: MutableState<*>) : this(2, scale, target)


            0 -> {
                val listener = first as AccessibilityStateListener
                val manager = second as AccessibilityManager
                val event = arg as Lifecycle.Event
                // Listeners are only registered and values refreshed on ON_RESUME; every other
                // lifecycle event does nothing.
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The current value is copied before the listener is added, so the state is
                    // right even if no change is ever reported.
                    listener.enabledState.value = manager.isEnabled
                    manager.addAccessibilityStateChangeListener(listener)
                    val touchListener = listener.touchExploration
                    if (touchListener != null) {
                        touchListener.touchEnabled.value = manager.isTouchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // Services state (bold text, high contrast) is only read and listened to on
                    // API level 33 and above.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = listener.accessibilityServices
                        if (servicesListener != null) {
                            servicesListener.boldText.value = AccessibilityStateListener.isBoldTextEnabled(manager)
                            servicesListener.highContrast.value = AccessibilityStateListener.isHighContrastEnabled(manager)
                            AccessibilityListeners.addServicesStateListener(
                                manager,
                                PlatformCompat.asServicesStateListener(servicesListener),
                            )
                        }
                    }
                }
            }

            1 -> {
                val scope = first as CoroutineScope
                val viewModel = second as InputLockController
                val screenHost = arg as ScreenHost
                scope.launch(block = InitDelayState(screenHost, viewModel, null, 0))
            }

            2 -> {
                // Scales the packed pair of floats by the state's value and stores it when it changed
                val clickable = first as State<*>
                val holder = second as MutableState<Any?>
                val density = arg as PackedFloats
                val scale = (clickable.value as Number).toFloat()
                // The high 32 bits hold the first float and the low 32 bits the second; for
                // example a pair of 2.0 and 3.0 scaled by 1.5 becomes 3.0 and 4.5.
                val x = Float.fromBits((density.packed shr 32).toInt()) * scale
                val y = Float.fromBits((density.packed and 0xffffffffL).toInt()) * scale
                // The new value is stored only when either component differs, so an unchanged
                // product does not write the state and readers of it see no change.
                if (Float.fromBits(((holder.value as PackedFloats).packed shr 32).toInt()) != x ||
                    Float.fromBits(((holder.value as PackedFloats).packed and 0xffffffffL).toInt()) != y
                ) {
                    // The low half is masked so the sign bits of a negative second float do not
                    // spill into the upper half when widened to Long.
                    val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    holder.value = PackedFloats(packed)
                }
            }

            3 -> {
                val outline = first as OutlineFactory
                val contentHolder = second as ContentHolder
                val build = arg as PainterScope
                val outlineValue = outline.createOutline(
                    build.scope.size,
                    build.scope.layoutDirection,
                    build,
                )
                // The outline is built once per call and handed to a kind 4 lambda that draws it
                // with the holder's colour.
                return build.drawWith(
                    CallbackAdapter(
                        SwitchLambda(4, outlineValue, contentHolder),
                        4,
                    )
                )
            }

            4 -> {
                val outline = first as Outline
                val contentHolder = second as ContentHolder
                OutlineRenderer.draw(arg as DrawTarget, outline, contentHolder.color())
            }

            5 -> {
                val dao = first as TagDao
                val entity = second as TagEntity
                dao.insertAdapter.insert(arg as DbConnection, entity)
            }

            6 -> {
                val dao = first as SystemIdDao
                val entity = second as SystemIdInfo
                dao.insertAdapter.insert(arg as DbConnection, entity)
            }

            7 -> {
                val dao = first as WorkNameDao
                val entity = second as WorkNameEntity
                dao.insertAdapter.insert(arg as DbConnection, entity)
            }

            8 -> {
                val dao = first as PreferenceDao
                val entity = second as PreferenceEntity
                dao.insertAdapter.insert(arg as DbConnection, entity)
            }

            9 -> {
                val state = first as WorkInfoState
                val id = second as String
                val connection = arg as DbConnection
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                // The statement is closed in finally, so it is released even when binding or
                // stepping throws.
                try {
                    statement.bindLong(1, WorkStateConverters.stateToInt(state).toLong())
                    statement.bindText(2, id)
                    statement.step()
                    // The changed-row count is read before the statement closes and is returned;
                    // zero means no row matched the id.
                    return Extensions.changedRows(connection)
                } finally {
                    statement.close()
                }
            }

            10 -> {
                val output = first as WorkData
                val id = second as String
                val connection = arg as DbConnection
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // Here the blob is bound with the index first and the value second, like the
                    // text binding below it.
                    statement.bindBlob(1, WorkInfoConverter.toValue(output))
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
            }

            11 -> {
                val dao = first as WorkSpecDao
                val entity = second as WorkSpecEntity
                dao.insertAdapter.insert(arg as DbConnection, entity)
            }

            12 -> {
                val dao = first as WorkTagDao
                val entity = second as WorkTagEntity
                dao.insertAdapter.insert(arg as DbConnection, entity)
            }


            15 -> {
                val modifier = first as OffsetModifier
                val placeable = second as Placeable
                val scope = arg as Placeable.PlacementScope
                // When rtl is set, placeRelative mirrors the horizontal offset in right-to-left
                // layouts; otherwise place uses the offsets as given.
                if (modifier.rtl) {
                    scope.placeRelative(placeable, scope.roundToPx(modifier.left), scope.roundToPx(modifier.top))
                } else {
                    scope.place(placeable, scope.roundToPx(modifier.left), scope.roundToPx(modifier.top), 0.0f)
                }
            }

            16 -> {
                val modifier = first as OffsetMeasurePolicy
                val placeable = second as Placeable
                val scope = arg as Placeable.PlacementScope
                if (modifier.rtl) {
                    scope.placeRelative(placeable, scope.roundToPx(modifier.left), scope.roundToPx(modifier.top))
                } else {
                    scope.place(placeable, scope.roundToPx(modifier.left), scope.roundToPx(modifier.top), 0.0f)
                }
            }

            17 -> {
                val adapter = first as ViewAttachment
                val view = second as View
                adapter.attach(view)
                return DisposableAction(adapter, view)
            }

            18 -> {
                val stateSink = first as StateSink
                val onDone = second as OnDone?
                stateSink.accept(arg)
                if (onDone != null) {
                    // The sink always receives the value first; the optional callback runs after
                    // it.
                    onDone.onDone(arg)
                }
            }

            19 -> {
                val job = first as JobController
                val bd = second as Throwable?
                val impl = arg as Throwable?
                synchronized(job.lock) {
                    // A cancellation is not recorded as a suppressed cause
                    if (bd != null && impl != null) {
                        // A cancellation of the second throwable is not attached to the first;
                        // only other throwables are added as suppressed.
                        val target = if (impl is CancellationException) null else impl
                        target?.also { ExceptionHelper.addSuppressed(bd, it) }
                    }
                    // The failure is stored and the channel moved to ShutDown inside the same
                    // lock, so readers holding the lock see both together.
                    job.failure = bd
                    job.channel.transition(null, LifecycleState.ShutDown)
                }
            }

            20 -> {
                val registerForActivityResult = first as ResultRegistry
                val intentSender = second as ResultCallback
                registerForActivityResult.register(intentSender)
                return DisposableAction(2, registerForActivityResult, intentSender)
            }

            21 -> {
                val registerForActivityResult = first as ResultRegistry
                val intentSender = second as ResultLauncher
                registerForActivityResult.register(intentSender)
                return DisposableAction(3, registerForActivityResult, intentSender)
            }

            22 -> {
                val destination = first as Destination
                val controller = (second as ComposeContext).controller
                val options = arg as OptionsBuilder
                options.animations.apply {
                    enterAnim = 0
                    exitAnim = 0
                }
                // Navigation animations are always cleared; pop-up behaviour only applies to
                // ViewModelHolder destinations.
                if (destination is ViewModelHolder) {
                    // Pops up to the start destination unless the current parent is already in the route stack
                    val inStack = Extensions.routeStack(destination).any { routeSequence ->
                        routeSequence == controller.currentDestination()?.parent
                    }
                    // Popping to the graph start without including it, with single top, avoids
                    // stacking duplicate copies of the start.
                    if (!inStack) {
                        options.popUpToId = CursorUtil.resolve(controller.graph()).impl.id
                        options.popUpToInclusive = false
                        options.launchSingleTop = true
                    }
                }
            }


            24 -> {
                val generator = first as SpanProvider
                val recomposer = second as SpanMeasurer
                val indicates = generator.spanFor(arg as Int)
                var spanCount = indicates.firstIndex
                val styledBlocks = indicates.spans
                val ranges = ArrayList<Pair<Int, SpanBounds>>(styledBlocks.size)
                val size = styledBlocks.size
                var typographyIndex = 0
                // Each span is measured from the running offset; for lengths 2 and 3 starting at
                // index 5, pairs are (5, offset 0 len 2) and (6, offset 2 len 3).
                for (blockIndex in 0 until size) {
                    val span = (styledBlocks[blockIndex] as SpanSize).length.toInt()
                    ranges.add(Pair(spanCount, SpanBounds(recomposer.measure(typographyIndex, span))))
                    spanCount++
                    typographyIndex += span
                }
                return ranges
            }

            25 -> {
                val measurementCache = first as SpanMeasurer
                val placementLambda = second as SpanSearch
                val spanCount = arg as Int
                val generator = measurementCache.provider as SpanProvider
                val span = generator.spanOf(spanCount)
                val bounds = measurementCache.measure(0, span)
                return placementLambda.find(spanCount, 0, span, placementLambda.spanStart, bounds)
            }

            26 -> {
                val appState = first as State<*>
                val generatorResolver = second as ListenerSet
                return DisposableAction(5, appState, generatorResolver)
            }

            27 -> {
                val parent = first as ComposeContext
                val container = second as LifecycleOwner
                val fragment = parent.controller
                val observer = fragment.lifecycleObserver
                // The observer is moved only when the owner changes, so it is never added twice to
                // the same lifecycle.
                if (container != fragment.lifecycleOwner) {
                    fragment.lifecycleOwner?.lifecycle?.removeObserver(observer)
                    fragment.lifecycleOwner = container
                    container.lifecycle.addObserver(observer)
                }
                return NoOpDisposable()
            }

            28 -> {
                val action = first as ActionHolder
                val kClass = second as JobHolder
                val placeable = Unit
                // The closeable and job are cleared after use, so a second call finds nulls and
                // does nothing.
                action.closeable?.close()
                action.closeable = null
                kClass.job?.cancel(placeable)
                kClass.job = null
                return placeable
            }

            else -> {
                val generalTab = first as ListenerHolder
                val node = second
                // The node is added now, and the returned action is built with the holder and
                // node for later disposal.
                generalTab.listeners.add(node)
                return DisposableAction(6, generalTab, node)
            }

