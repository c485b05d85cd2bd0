/*
 * Runs a task chosen by its numeric id, with the payload carried alongside it. For id 14 it reads
 * the payload as a PusherMessage, then logs the channel name when the listener's event type is
 * between 0 and 4. For type 4 it also unbinds four named events on PusherManager and binds each
 * one again on the shared channel.
 */
package app.tasks4

import android.util.Log
import app.pusher.ChannelListener
import app.pusher.PusherManager
import pusher.PusherMessage

class SwitchTaskRunnable(
    @JvmField val taskId: Int,
    @JvmField val payload: Any?,
) : Runnable {

    override fun run() {
        // Only taskId 14 is handled; for any other id run does nothing.
        when (taskId) {
            14 -> {
                // For id 14 the payload must be a PusherMessage; a null or other payload makes
                // this cast throw.
                val pusherMessage: PusherMessage = payload as PusherMessage
                val listener = pusherMessage.listener
                val channelName = pusherMessage.channelName()
                // Types 0 to 4 all log the same message at error level, and any other type does
                // nothing.
                when (listener.eventType) {
                    0 -> {
                        Log.e("Pusher", "onSubscriptionSucceeded: $channelName")
                    }
                    1 -> {
                        Log.e("Pusher", "onSubscriptionSucceeded: $channelName")
                    }
                    2 -> {
                        Log.e("Pusher", "onSubscriptionSucceeded: $channelName")
                    }
                    3 -> {
                        Log.e("Pusher", "onSubscriptionSucceeded: $channelName")
                    }
                    4 -> {
                        Log.e("Pusher", "onSubscriptionSucceeded: $channelName")
                        // Each event is unsubscribed and then bound again; if
                        // PusherManager.channel is null, the bind is skipped but the unsubscribe
                        // still runs.
                        PusherManager.unsubscribe("provider.message.created")
                        PusherManager.channel?.bind("provider.message.created", ChannelListener(1))
                        PusherManager.unsubscribe("provider.notification.unread-count")
                        PusherManager.channel?.bind("provider.notification.unread-count", ChannelListener(3))
                        PusherManager.unsubscribe("job.status.updated")
                        PusherManager.channel?.bind("job.status.updated", ChannelListener(0))
                        PusherManager.unsubscribe("provider.notification.update")
                        PusherManager.channel?.bind("provider.notification.update", ChannelListener(2))
                    }
                }
            }
        }
    }
}
