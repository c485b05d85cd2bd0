/*
 * Bridges back-gesture callbacks to a coroutine. prepare opens a channel and launches a
 * MultiStepCoroutine in the given scope. onEvent sends each gesture event into that channel, and
 * onAttach cancels both. The channel, job and isCancelling fields are shared across these calls.
 * isCancelling marks a channel opened by onDetach, which the next prepare keeps instead of
 * replacing. setEnabled passes the flag on to both the receiver and the owner.
 */
package app.support;

import app.analytics.BackPressCallback;
import app.datastore2.DefaultCallbackFn;
import app.dispatch.MultiStepCoroutine;
import app.media.BroadcastRegistrar;

import callbacks.OwnerCallback;

import channels.ChannelSender;
import channels.OverflowPolicy;
import channels.ProducerChannel;

import com.google.android.gms.internal.measurement.b4_2;

import components.BackGestureEvent;

import coroutines.CoroutineJob;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.FlowCollectorHolder;

import functions.BinaryFunction;

import java.util.concurrent.CancellationException;

public final class ProgressBackCallback extends BroadcastRegistrar {

    public final CoroutineScope scope;

    public BinaryFunction callbackFn;

    public ProducerChannel channel;

    public FlowCollectorHolder job;

    public boolean isCancelling;

    public ProgressBackCallback(CoroutineScope scope, BackCallbackSource receiver) {
        super(receiver);
        this.scope = scope;
        this.callbackFn = new DefaultCallbackFn(2, null, 1);
    }

    // Cancels the pending channel and job, then clears them.
    @Override
    public final void onAttach() {
        ProducerChannel channelHolder = this.channel;
        if (channelHolder != null) {
            channelHolder.cancel(new CancellationException("onBack cancelled"), true);
        }
        CoroutineJob jobHolder = this.job;
        if (jobHolder != null) {
            jobHolder.cancel(null);
        }
        this.channel = null;
        this.job = null;
        // Resetting the flag here means that the next prepare always opens a fresh channel and
        // job.
        this.isCancelling = false;
    }

    @Override
    public final void prepare() {
        // A live channel that onDetach did not open is torn down first, so its coroutine is
        // restarted. A channel opened by onDetach is kept.
        if (this.channel != null && !this.isCancelling) {
            this.onAttach();
        }
        if (this.channel == null) {
            this.isCancelling = false;
            this.channel = b4_2.a(-2, 4, OverflowPolicy.SUSPEND);
            // The channel and job are always created as a pair, and the coroutine is handed this
            // object.
            MultiStepCoroutine coroutine = new MultiStepCoroutine(this, null, 11);
            this.job = CoroutineLauncher.launch(this.scope, null, null, coroutine, 3);
        }
        ProducerChannel channel = this.channel;
        if (channel != null) {
            // A null element is offered every time, whether the channel is new or reused.
            channel.offer(null);
        }
        // Clearing the flag means that a second prepare with no onDetach in between replaces this
        // channel.
        this.isCancelling = false;
    }

    @Override
    public final void onEvent(BackGestureEvent event) {
        // Events that arrive while no channel exists, before prepare or after onAttach, are
        // dropped.
        ChannelSender channel = this.channel;
        if (channel != null) {
            channel.send(event);
        }
    }

    @Override
    public final void onDetach() {
        // The current channel and job are cancelled every time. A replacement is opened only when
        // isReady returns true.
        this.onAttach();
        if (super.isReady()) {
            // This marks the new channel so the next prepare reuses it rather than cancelling it.
            this.isCancelling = true;
            this.channel = b4_2.a(-2, 4, OverflowPolicy.SUSPEND);
            MultiStepCoroutine coroutine = new MultiStepCoroutine(this, null, 11);
            this.job = CoroutineLauncher.launch(this.scope, null, null, coroutine, 3);
        }
    }

    public final void setEnabled(boolean enabled)
    {
        if (!enabled && super.isReady())
        {
            CoroutineJob currentJob = this.job;
            // When disabling, a job that exists but is no longer active is cleared with its
            // channel. An active job is left running.
            if (currentJob != null && !currentJob.isActive()) this.onAttach();
        }
        ((BackPressCallback)this.receiver).setEnabled(enabled);
        ((OwnerCallback)this.owner).setEnabled(enabled);
    }
}
