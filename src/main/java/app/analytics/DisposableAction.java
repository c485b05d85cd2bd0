/*
 * Undoes a registration when a Compose disposable effect ends. The constructor records a kind, the
 * object a listener was added to, and the listener itself; dispose removes that listener according
 * to the kind. Most kinds remove the payload from a collection held by the target. A few
 * unregister through platform APIs: view tree observers, Handler callbacks or application
 * component callbacks. The second constructor fixes kind 1 for attach-state wrappers, which are
 * reference counted. Kinds without their own case, such as 2 or 5, fall to the default and are
 * handled as a NodeRegistry entry removal.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import functions.ValueCallback;
import app.components.AppComponentCallbacks;
import app.components.ContextComponentCallbacks;
import androidx.compose.runtime.DisposableEffectResult;
import app.compose.wrap.ViewAttachState;
import app.coroutine.CoroutineJob;
import app.dispatch5.ObserverRegistry;
import app.lambda.ObserverOwner;
import app.nodes.ListenerHolder;
import app.nodes.NodeEntry;
import app.nodes.NodeListener;
import app.nodes.NodeOwner;
import app.nodes.NodeReference;
import app.nodes.NodeRegistry;
import app.quote.ui2.CountdownTicker;
import app.ui.lambda.Listener;
import app.ui.registration.ListenerRegistration;
import app.view.ViewCompatHelper;
import app.view.ViewTags;

import java.util.WeakHashMap;

public final class DisposableAction implements DisposableEffectResult {

    /**
     * Selects the branch in dispose and decides which types target and payload are cast to; a
     * mismatch throws ClassCastException when dispose runs.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DisposableAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;

        switch (kind) {
            case 0: {
                ((View) target).getViewTreeObserver().removeOnGlobalLayoutListener((KeyboardVisibilityListener) payload);
                return;
            }
            case 1: {
                ViewAttachState wrapper = (ViewAttachState) payload;
                View view = (View) target;

                // The wrapper counts active attachments. Each dispose decrements it, and only the
                // one that reaches 0 clears the view's listener and callback and removes the
                // attach listener. Example: two effects share one wrapper at count 2; the first
                // dispose leaves 1 and changes nothing, and the second reaches 0 and detaches.
                if (--wrapper.attachCount == 0) {
                    WeakHashMap tagMap = ViewTags.tagMap;
                    ViewCompatHelper.setListener(view, null);
                    ViewTags.setCallback(view, null);
                    view.removeOnAttachStateChangeListener(wrapper.attachListener);
                }
                return;
            }
            case 4: {
                ((ListenerRegistration) target).owner.observers.remove((Listener) payload);
                return;
            }
            case 6: {
                ((ObserverOwner) target).observers.remove(payload);
                return;
            }
            case 7: {
                CoroutineJob coroutineJob = (CoroutineJob) target;
                ClaimedJobViewHolder holder = (ClaimedJobViewHolder) payload;

                coroutineJob.remove(holder);
                return;
            }
            case 9: {
                ObserverRegistry registry = (ObserverRegistry) target;
                ValueCallback listener = (ValueCallback) payload;

                registry.callbacks.remove(listener);
                return;
            }
            case 10: {
                Handler handler = (Handler) target;

                // Cancels any pending post of this ticker on the handler, so a scheduled countdown
                // step does not run after disposal.
                handler.removeCallbacks((CountdownTicker) payload);
                return;
            }
            case 11: {
                Context context = (Context) target;
                AppComponentCallbacks callbacks = (AppComponentCallbacks) payload;

                // Unregisters from the application context, so the callbacks must have been
                // registered on that same application context and not on the passed context
                // itself.
                context.getApplicationContext().unregisterComponentCallbacks(callbacks);
                return;
            }
            case 12: {
                Context context = (Context) target;
                ContextComponentCallbacks callbacks = (ContextComponentCallbacks) payload;

                context.getApplicationContext().unregisterComponentCallbacks(callbacks);
                return;
            }
            case 13: {
                ListenerHolder holder = (ListenerHolder) target;
                NodeListener listener = (NodeListener) payload;

                holder.listeners.remove(listener);
                return;
            }
            case 14: {
                NodeRegistry manager = (NodeRegistry) target;
                NodeRegistry entry = (NodeRegistry) payload;

                manager.children.remove(entry);
                return;
            }
            case 15: {
                NodeRegistry manager = (NodeRegistry) target;
                NodeReference reference = (NodeReference) payload;
                manager.getClass();
                // The owner is read from the reference at dispose time; when it is null nothing is
                // removed, otherwise that owner's entry leaves the registry.
                NodeOwner owner = (NodeOwner) reference.owner.getValue();
                if (owner != null) {
                    NodeEntry state = owner.entry;
                    manager.entries.remove(state);
                }
                return;
            }
            default: {
                NodeRegistry manager = (NodeRegistry) target;
                NodeEntry state = (NodeEntry) payload;

                manager.entries.remove(state);
            }
        }
    }

    public DisposableAction(ViewAttachState wrapper, View view) {
        this.kind = 1;
        this.payload = wrapper;
        this.target = view;
    }
}
