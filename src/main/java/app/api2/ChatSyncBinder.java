/*
 * Binder returned to local clients so they can reach the running ChatSyncService instance through
 * this$0.
 */
package app.api2;

import android.os.Binder;

import com.pelnelor.lulaprovider.services.ChatSyncService;

public final class ChatSyncBinder extends Binder {
    public final ChatSyncService this$0;

    public ChatSyncBinder(ChatSyncService ChatSyncService) {
        super();
        this.this$0 = ChatSyncService;
    }
}
