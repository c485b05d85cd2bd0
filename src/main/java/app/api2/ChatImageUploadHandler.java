/*
 * Reacts to the end of a chat image upload for ChatSyncService. The constructor's argument order
 * sets $kind: (task, service) gives the success path and (service, task) the failure path. Both
 * paths read the MediaUploadData from the task's secondary field, log an analytics event, drop the
 * item from the service's active chats, and ask for an immediate poll. Success marks the stored
 * upload with status 6 and failure clears the stored record; both touch the database only when the
 * media UUID is non-null.
 */
package app.api2;

import analytics.AnalyticsEvent;

import kotlin.Unit;

import com.pelnelor.lulaprovider.core.AppContext;

import com.pelnelor.lulaprovider.services.ChatSyncService;

import app.db.entities.MediaUploadData;

import kotlin.jvm.functions.Function0;

import api.response.MediaUploadRepository;

import app.worker.BackgroundTask;

public final class ChatImageUploadHandler implements Function0<Unit> {
    public final ChatSyncService this$0;
    public final BackgroundTask $uploadResult;
    public final int $kind;

    public ChatImageUploadHandler(BackgroundTask task, ChatSyncService service) {
        this.$kind = 0;
        this.$uploadResult = task;
        this.this$0 = service;
    }

    public ChatImageUploadHandler(ChatSyncService service, BackgroundTask task) {
        this.$kind = 1;
        this.this$0 = service;
        this.$uploadResult = task;
    }

    @Override
    public final Unit invoke() {
        switch($kind) {
            case 0:

        AnalyticsEvent analyticsevent = AnalyticsEvent.AMPLITUDE_LOGIN;
        AppContext.logEvent(null, "CHAT_IMAGE_UPLOAD_SUCCESS");
        BackgroundTask task = $uploadResult;
        // The task's secondary value must be a MediaUploadData, or this cast throws.
        MediaUploadData mediaUploadData = (MediaUploadData)task.secondary;
        String mediaUUIDString = mediaUploadData.mediaUUID;
        if (mediaUUIDString != null) {
            MediaUploadRepository repository = new MediaUploadRepository(this$0.getDao());
            repository.updateUploadStatus(6, mediaUUIDString);
        }
        ChatSyncService service = this$0;
        service.removeActiveChat(mediaUploadData);
        // A zero delay starts the next poll right away.
        service.schedulePoll(0L);
        return Unit.INSTANCE;
    
            default:
                break;
        }

        AnalyticsEvent analyticsevent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
        AppContext.logEvent(null, "CHAT_IMAGE_UPLOAD_FAILED");
        BackgroundTask failedTask = $uploadResult;
        MediaUploadData mediaUploadData2 = (MediaUploadData)failedTask.secondary;
        ChatSyncService failedService = this$0;
        // On failure the item leaves the active chats before its record is cleared, the reverse of
        // the success order.
        failedService.removeActiveChat(mediaUploadData2);
        String mediaUUIDString2 = mediaUploadData2.mediaUUID;
        if (mediaUUIDString2 != null) {
            MediaUploadRepository repository2 = new MediaUploadRepository(failedService.getDao());
            repository2.clearUpload(mediaUUIDString2);
            MediaUploadRepository repository3 = new MediaUploadRepository(failedService.getDao());
            repository3.clearUpload(mediaUUIDString2);
        }
        failedService.schedulePoll(0L);
        return Unit.INSTANCE;
    }
}
