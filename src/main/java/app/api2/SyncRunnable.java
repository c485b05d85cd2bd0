/*
 * Starts one round of chat syncing for ChatSyncService: kind 0 syncs messages and any other kind
 * syncs attachments. Each path checks the network first and retries after 5000 ms when offline.
 * Otherwise it launches a ChatSyncCoroutine in the service scope, and retries at once if the
 * launch throws.
 */
package app.api2;

import android.util.Log;

import com.pelnelor.lulaprovider.services.ChatSyncService;

import app.coroutines.CoroutineLauncher;

import app.brinodor.listeners.AmountFormatter;

public final class SyncRunnable implements Runnable {
    public final ChatSyncService this$0;
    public final int $kind;

    public SyncRunnable(ChatSyncService ChatSyncService, int i) {
        this.$kind = i;
        this.this$0 = ChatSyncService;
    }

    @Override
    public final void run() {
        switch($kind) {
            case 0:

        int i = ChatSyncService.DEFAULT_ZERO;
        if (!AmountFormatter.isNetworkAvailable(this$0)) {
            // Messages reschedule through scheduleSync and attachments, below, through
            // schedulePoll, so each kind keeps its own loop.
            this$0.scheduleSync(5000L);
            return;
        }
        try {
            Log.e("MESSAGE_SYNC_TAG", "messageSyncRunnable start");
            ChatSyncService serviceLaunchChatSync3WorkerCoroutine = this$0;
            // The coroutine gets case 1 for messages here, and case 0 for attachments below.
            CoroutineLauncher.launch(serviceLaunchChatSync3WorkerCoroutine.scope, null, null, new ChatSyncCoroutine(serviceLaunchChatSync3WorkerCoroutine, null, 1), 3);
        } catch (Exception e) {
            e.printStackTrace();
            this$0.scheduleSync(0L);
        }
        return;
    
            default:
                break;
        }

        int j = ChatSyncService.DEFAULT_ZERO;
        if (!AmountFormatter.isNetworkAvailable(this$0)) {
            this$0.schedulePoll(5000L);
            return;
        }
        try {
            Log.e("attachment_SYNC_TAG", "AttachmentSyncRunnable start");
            ChatSyncService launchChatAttachmentSyncWorkerCoroutine = this$0;
            CoroutineLauncher.launch(launchChatAttachmentSyncWorkerCoroutine.scope, null, null, new ChatSyncCoroutine(launchChatAttachmentSyncWorkerCoroutine, null, 0), 3);
        } catch (Exception e2) {
            e2.printStackTrace();
            this$0.schedulePoll(0L);
        }
    }
}
