/*
 * Supplies a new SyncRunnable on each call: kind 0 yields the message sync runnable and any other
 * kind the attachment one, both bound to the same service.
 */
package app.api2;

import com.pelnelor.lulaprovider.services.ChatSyncService;

import kotlin.jvm.functions.Function0;

public final class SyncRunnableFactory implements Function0<Runnable> {
    public final ChatSyncService $sync3Service;
    public final int $kind;

    public SyncRunnableFactory(ChatSyncService ChatSyncService, int i) {
        this.$kind = i;
        this.$sync3Service = ChatSyncService;
    }

    @Override
    public final Runnable invoke() {
        switch($kind) {
            case 0:

        int i = ChatSyncService.DEFAULT_ZERO;
        // A fresh instance is created on every invoke rather than cached.
        return new SyncRunnable($sync3Service, 0);
    
            default:
                break;
        }

        int j = ChatSyncService.DEFAULT_ZERO;
        return new SyncRunnable($sync3Service, 1);
    }
}
