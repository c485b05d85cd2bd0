package app.pusher

import app.tasks4.DispatchTask
import app.tasks4.SwitchTaskRunnable
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import pusher.PusherMessage

/**
 * Listener bound to one event of the provider channel; [eventType] names the event: 0 job status
 * updates, 1 created messages, 2 notification updates, 3 unread notification counts, 4 the channel
 * itself. Events and authentication failures are handled by DispatchTask kinds 14 and 15, a
 * successful subscription by SwitchTaskRunnable kind 14.
 */
class ChannelListener(@JvmField val eventType: Int) : PrivateChannelEventListener {

    override fun onEvent(event: PusherEvent?) {
        DispatchTask(14, this, event).run()
    }

    override fun onAuthenticationFailure(message: String?, e: Exception?) {
        DispatchTask(15, this, e).run()
    }

    override fun onSubscriptionSucceeded(channelName: String?) {
        SwitchTaskRunnable(14, PusherMessage(this, channelName)).run()
    }

    /** Listeners of the same event type are equal, so one can be unbound through another. */
    override fun equals(other: Any?): Boolean = other is ChannelListener && other.eventType == eventType

    override fun hashCode(): Int = eventType
}
