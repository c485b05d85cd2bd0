/*
 * Stores a kind code and a BroadcastRegistrar target. The source scope given to the constructor is
 * not kept, and dispatch returns without acting whatever the kind is.
 */
package app.support;

import app.analytics.BackPressCallback;
import app.media.BroadcastRegistrar;

import tracking.Tracker;

import androidx.compose.runtime.DisposableEffectScope;

public final class DispatchRunnable {

    public final int kind;

    public final BroadcastRegistrar target;

    public DispatchRunnable(DisposableEffectScope source, BroadcastRegistrar target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public final void dispatch()
    {
        switch (kind) {
            default:
                return;
        }
    }
}
