package com.pelnelor.lulaprovider.services

import app.dispatch4.ActionHandler
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase
import app.media2.MediaDatabase as RoomDao
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.db.entities.MediaUploadData as MediaItem
import app.db.entities.MediaUploadData
import api.response.MediaUploadRepository
import app.api2.ChatSyncBinder
import app.api2.SyncRunnableFactory as SyncRunnableProvider
import app.worker.BackgroundTask

class ChatSyncService : Service() {

    lateinit var dao: RoomDao
    var chatRepository: ActionHandler? = null
    var messageRepository: MediaUploadRepository? = null
    var syncHandler: Handler? = null
    val binder = ChatSyncBinder(this)
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val chatListeners = CopyOnWriteArrayList<MediaItem>()
    val mediaItems = CopyOnWriteArrayList<MediaItem>()
    var ioExecutor: ExecutorService =
        Executors.newFixedThreadPool(5)
    val readyChats = CopyOnWriteArrayList<MediaUploadData?>()
    val pendingChats = CopyOnWriteArrayList<MediaUploadData?>()
    var chatProcessor: ExecutorService =
        Executors.newFixedThreadPool(5)
    var pollHandler: Handler? = null
    val syncRunnable: Runnable by lazy(SyncRunnableProvider(this, 0))
    val pollRunnable: Runnable by lazy(SyncRunnableProvider(this, 1))

    fun scheduleSync(delay: Long) {
        // The old handler's callback is removed before a new handler is made, so at most one sync
        // run stays queued.
        syncHandler?.removeCallbacks(syncRunnable)
        syncHandler = null
        syncHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed(syncRunnable, delay)
        }
    }

    /**
     * Works like scheduleSync: any queued poll is dropped before the new delay is posted.
     */
    fun schedulePoll(delay: Long) {
        pollHandler?.removeCallbacks(pollRunnable)
        pollHandler = null
        pollHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed(pollRunnable, delay)
        }
    }

    fun removeActiveChat(chat: MediaUploadData) {
        // It loops over a copy, so removing from the live list cannot change what the loop sees.
        // Every entry with a matching id is removed, not just the first. A null entry throws here.
        ArrayList(pendingChats).forEach { active ->
            if (active!!.id == chat.id) {
                pendingChats.remove(active)
            }
        }
    }

    fun removeMediaItem(chat: MediaItem) {
        ArrayList(mediaItems).forEach { active ->
            if (active.id == chat.id) {
                mediaItems.remove(active)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        dao = LulaProsDataBase
            .getInstance(applicationContext)
            .getEntityDao()

        chatRepository = ActionHandler(dao)
        messageRepository = MediaUploadRepository(dao)

        scheduleSync(0)
        schedulePoll(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        ioExecutor.shutdown()
        chatProcessor.shutdown()
    }

    companion object {
        const val DEFAULT_ZERO = 0

        // Moves ready chats into the pending list and submits a task for each one not already pending
        @JvmStatic
        suspend fun syncChats(chatService: ChatSyncService) {
            val chatReady = chatService.readyChats
            val chatPending = chatService.pendingChats

            val filteredList = mutableListOf<MediaUploadData>()

            // A shut-down pool cannot take new tasks. onDestroy shuts it down, so a later sync
            // makes a fresh pool of 5.
            if (chatService.chatProcessor.isShutdown) {
                chatService.chatProcessor =
                    Executors.newFixedThreadPool(5)
            }

            var hasNewChats = false
            for (chat in chatReady) {
                val inputChatId = chat?.mediaUUID
                // Ready chats with a null or blank id are never checked against the pending list.
                // They are always treated as new, and a null entry throws at the next !!.
                if (inputChatId != null && inputChatId.isNotBlank() && chatPending.isNotEmpty()) {
                    if (chatPending.any { it?.id == chat?.id }) {
                        continue
                    }
                }
                // The chat counts as new and is added to pending even if no task is submitted
                // below. A blank source still leaves it pending and marked with status 4.
                hasNewChats = true
                filteredList.add(chat!!)
                val chatId = chat.mediaUUID
                if (chatId != null) {
                    MediaUploadRepository(chatService.dao).updateUploadStatus(4, chatId)

                    val localDao: RoomDao = chatService.dao
                    // run is a plain scope function, so this lookup runs on the calling
                    // coroutine's thread; it is not moved to the main dispatcher.
                    val lastMessageReceivedDate = CoroutineScope(Dispatchers.Main).run {
                        localDao.getUploadSource(chatId)
                    }.ifBlank { null }

                    if (lastMessageReceivedDate != null) {
                        chatService.chatProcessor.submit(
                            BackgroundTask(
                                chatService,
                                chat,
                                chatService.chatRepository,
                                lastMessageReceivedDate,
                                5
                            )
                        )
                    }
                }
            }
            // Ready chats are cleared only after the loop, so anything added while it runs is
            // dropped as well.
            chatReady.clear()
            chatPending.addAll(filteredList)

            // The pending list is reset and a poll is scheduled 5 seconds later. This happens when
            // nothing new arrived or the list ended up empty. Otherwise no poll is rescheduled
            // from here.
            if (chatPending.isEmpty() || !hasNewChats) {
                chatPending.clear()
                chatService.schedulePoll(5000L)
            }
        }
    }
}
