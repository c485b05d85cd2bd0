package app.support;

import app.analytics.BackPressCallback;
import app.media.BroadcastRegistrar;

import callbacks.OwnerCallback;

import handlers.CallbackOwner;

public final class DispatchRunnable {

    public final int kind;

    public final BroadcastRegistrar target;

    public DispatchRunnable(CallbackOwner source, BroadcastRegistrar target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public final void dispatch()
    {
        switch (kind) {
            case 0:
            {
                BroadcastRegistrar callback = (SimpleBackCallback)target;
                ((BackPressCallback)callback.receiver).setEnabled(false);
                ((OwnerCallback)callback.owner).setEnabled(false);
                return;
            }
            default:
                ((ProgressBackCallback)target).setEnabled(false);
                return;
        }
    }
}
