/*
 * Teardown that runs when the enclosing disposable effect leaves composition. dispose detaches the
 * lifecycle observer and resets the shared job sequence and connection status. It then stops the
 * messages view model, hands any still-pending messages to processItems, and finally unregisters
 * the local broadcast receiver.
 */
package app.job.compose;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.BaseActivity;
import app.analytics.JobsBroadcastReceiver;
import app.availability.model.Job;
import app.messages.JobMessagesViewModel;
import app.pusher.PusherManager;

import androidx.compose.runtime.DisposableEffectResult;

import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SessionDisposable implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final JobLifecycleObserver lifecycleObserver;
    public final JobMessagesViewModel pendingJobs;
    public final BaseActivity context;
    public final JobsBroadcastReceiver receiver;

    public SessionDisposable(LifecycleOwner lifecycleOwner, JobLifecycleObserver lifecycleObserver, JobMessagesViewModel pendingJobs, BaseActivity context, JobsBroadcastReceiver receiver) {
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleObserver = lifecycleObserver;
        this.pendingJobs = pendingJobs;
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public final void dispose() {
        // The observer is removed first so that it gets no more lifecycle events once its channel
        // observer is released on the next line.
        this.lifecycleOwner.getLifecycle().removeObserver(this.lifecycleObserver);
        this.lifecycleObserver.releaseChannelObserver();
        Job currentJob = AppContext.currentJob;
        if (currentJob != null) {
            currentJob.sequence = 0;
        }
        PusherManager.connectionStatus.setValue(new JSONObject());
        this.pendingJobs.stop();
        androidx.compose.runtime.snapshots.SnapshotStateList pending = this.pendingJobs.pendingMessages;
        // The pending list is copied into a new ArrayList so that the clear below cannot empty
        // what processItems received. An empty list skips processItems but is still cleared.
        androidx.compose.runtime.snapshots.SnapshotStateList toSend = pending.isEmpty() ? null : pending;
        if (toSend != null) {
            this.pendingJobs.processItems(new ArrayList<>(toSend));
        }
        pending.clear();
        Context host = this.context;
        // Unregistering needs the application context, so a null activity or a null application
        // context leaves the receiver registered.
        if (host != null) {
            Context applicationContext = host.getApplicationContext();
            if (applicationContext != null) {
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(this.receiver);
            }
        }
    }
}
