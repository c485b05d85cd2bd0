/*
 * Reacts to a view being attached to or detached from its window, with type choosing the kind of
 * owner held in target. On attach, only type 6 and the default type act: one re-adds a touch
 * exploration listener, and the other registers component callbacks once. On detach, types 0, 1
 * and 6 remove touch exploration listeners, 2 and 3 remove a global layout listener and this
 * listener, 4 disposes a composition unless an ancestor pools it, 5 cancels a job, and the default
 * type unregisters the callbacks. The registered flag keeps the default type's register and
 * unregister calls paired.
 */
package ui.attach

import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import app.layout.align.LayoutListenerHolder
import app.layout.align.LayoutListenerOwner
import app.sequence.ViewFinder
import app.support.ComponentCallbacksHolder
import app.ui.compose2.AccessibilityOwner
import app.ui.compose2.ComposeViewHolder
import app.views.Procedure
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.pelnelor.lulaprovider.R
import kotlinx.coroutines.Job

/**
 * Attach-state listener shared by several owners; [type] selects which owner [target] is
 * and what happens when the view is attached or detached.
 */
class AttachStateListener(
    val type: Int,
    // The owner whose state is updated on attach/detach; its class depends on [type].
    val target: Any?,
) : View.OnAttachStateChangeListener {

    /**
     * Types 0 to 5 do nothing on attach; their cleanup happens only on detach.
     */
    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            0 -> Unit

            1 -> Unit

            2 -> Unit

            3 -> Unit

            4 -> Unit

            5 -> Unit

            6 -> {
                val ownerSb = target as AccessibilityOwner
                val a: AccessibilityManager? = ownerSb.accessibilityManager
                // The listener is added only when it exists, a manager is present and the owner
                // reports itself attached.
                if (ownerSb.touchExplorationListener != null && a != null && ownerSb.isAttachedToWindow) {
                    a.addTouchExplorationStateChangeListener(ownerSb.touchExplorationListener!!)
                }
            }

            else -> {
                val c = target as ComponentCallbacksHolder
                val context = view.context
                // The flag stops repeated attaches from registering the same callbacks twice with
                // the application context.
                if (!c.registered) {
                    context.applicationContext.registerComponentCallbacks(c.callbacks)
                    c.registered = true
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (type) {
            0 -> {
                // The listener field is cleared only after a successful removal; with a null
                // manager the reference is kept.
                val behaviorA = target as HideBottomViewOnScrollBehavior<*>
                val cVar = behaviorA.touchExplorationListener
                if (cVar != null) {
                    val manager: AccessibilityManager? = behaviorA.accessibilityManager
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(cVar)
                        behaviorA.touchExplorationListener = null
                    }
                }
            }

            1 -> {
                val behaviorB = target as HideViewOnScrollBehavior<*>
                val gVar = behaviorB.touchExplorationListener
                if (gVar != null) {
                    val manager: AccessibilityManager? = behaviorB.accessibilityManager
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(gVar)
                        behaviorB.touchExplorationListener = null
                    }
                }
            }

            // A ViewTreeObserver that is no longer alive cannot be used, so it is swapped for the
            // view's current observer before the layout listener is removed.
            2 -> {
                val owner = target as LayoutListenerOwner
                val vto: ViewTreeObserver? = owner.treeObserver
                if (vto != null) {
                    if (!vto.isAlive) {
                        owner.treeObserver = view.viewTreeObserver
                    }
                    // removeGlobalOnLayoutListener is the older name of
                    // removeOnGlobalLayoutListener.
                    owner.treeObserver!!.removeGlobalOnLayoutListener(owner.globalLayoutListener)
                }
                // Removing itself means later detaches of this view do not repeat the cleanup.
                view.removeOnAttachStateChangeListener(this)
            }

            // Same steps as type 2, applied to a LayoutListenerHolder.
            3 -> {
                val indicator = target as LayoutListenerHolder
                val vto: ViewTreeObserver? = indicator.treeObserver
                if (vto != null) {
                    if (!vto.isAlive) {
                        indicator.treeObserver = view.viewTreeObserver
                    }
                    indicator.treeObserver!!.removeGlobalOnLayoutListener(indicator.globalLayoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }

            // A missing or non-Boolean tag counts as false, and any stops at the first tagged
            // view; a pooled composition is kept for reuse rather than disposed.
            4 -> {
                val composeView = target as ComposeViewHolder
                // Dispose the composition unless some ancestor view is tagged as a pooling container
                val isPooled = ViewFinder.generate(composeView.parent, Procedure.INSTANCE)
                    .any { parent ->
                        parent is View &&
                            (parent.getTag(R.id.is_pooling_container_tag) as? Boolean ?: false)
                    }
                if (!isPooled) {
                    composeView.disposeComposition()
                }
            }

            5 -> {
                // The listener removes itself before cancelling, so the job is cancelled on the
                // first detach only.
                view.removeOnAttachStateChangeListener(this)
                val job = target as Job
                // A null cause means the job is cancelled with a default cancellation exception.
                job.cancel(null)
            }

            // Unlike types 0 and 1, the listener field stays set, so a later attach under type 6
            // can add it again.
            6 -> {
                val ownerS = target as AccessibilityOwner
                val listenerS = ownerS.touchExplorationListener
                if (listenerS != null) {
                    val a: AccessibilityManager? = ownerS.accessibilityManager
                    a?.removeTouchExplorationStateChangeListener(listenerS)
                }
            }

            else -> {
                // Mirrors the attach step: callbacks are unregistered only if registered, and the
                // flag is reset so the next attach registers them again.
                val c = target as ComponentCallbacksHolder
                val context = view.context
                if (c.registered) {
                    context.applicationContext.unregisterComponentCallbacks(c.callbacks)
                    c.registered = false
                }
            }
        }
    }
}
