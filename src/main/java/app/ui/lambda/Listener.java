/*
 * Lifecycle observer that keeps one back-stack entry in a shared list while its owner is started.
 * It adds the entry on ON_START and removes it on ON_STOP; with isFirstLaunch set, it also adds
 * the entry on every other event.
 */
package app.ui.lambda;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import androidx.navigation.NavBackStackEntry;

public final class Listener implements LifecycleEventObserver {
    public final boolean isFirstLaunch;
    public final List backStack;
    public final NavBackStackEntry entry;

    public Listener(NavBackStackEntry navBackStackEntry, List backStack, boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
        this.backStack = backStack;
        this.entry = navBackStackEntry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifeCycleEvent) {
        boolean isFirstLaunch = this.isFirstLaunch;
        List backstack = backStack;
        NavBackStackEntry entry = this.entry;
        // The contains checks stop the entry from appearing twice. With isFirstLaunch true, an
        // ON_STOP event first adds the entry and then removes it, so it still ends up absent.
        if (isFirstLaunch && !backstack.contains(entry)) {
            backstack.add(entry);
        }
        if (lifeCycleEvent == Lifecycle.Event.ON_START && !backstack.contains(entry)) {
            backstack.add(entry);
        }
        if (lifeCycleEvent == Lifecycle.Event.ON_STOP) {
            backstack.remove(entry);
        }
    }
}
