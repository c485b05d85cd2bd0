package app.api2

import com.pelnelor.lulaprovider.services.ChatSyncService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The sync pass of [service] as a block to launch in a coroutine scope, as SyncRunnable launches it:
 * invoked with the scope and the continuation of the launched coroutine, it runs
 * [ChatSyncService.syncChats] once. [kind] is SyncRunnable's selector (0 attachments, 1 messages);
 * ChatSyncService holds one sync pass, syncChats, which both kinds run, the attachment kind over
 * the chat media queued since (upload status 3). The constructor's
 * continuation is the shape in which such blocks are handed around and is not used by the pass.
 */
class ChatSyncCoroutine(
    val service: ChatSyncService,
    completion: Continuation<*>?,
    val kind: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val pass: suspend () -> Unit = {
            // The attachment pass takes the chat media queued when their message was sent.
            if (kind == 0) {
                service.readyChats.addAll(service.messageRepository!!.getUploadsByTypeAndStatus(listOf("message_media"), listOf(3)))
            }
            ChatSyncService.syncChats(service)
        }
        return pass.startCoroutineUninterceptedOrReturn(continuation)
    }
}
