package app.pusher

import androidx.lifecycle.MutableLiveData
import app.availability.model.Job
import com.pusher.client.Pusher
import com.pusher.client.channel.PrivateChannel
import org.json.JSONObject

/**
 * Holds the realtime client, its provider channel, and the live data that the channel's events
 * are published to: [connectionStatus] gets each created message, [disconnectStatus] each job
 * status update, and [errorStatus] each unread notification count.
 */
object PusherManager {

    /** "provider.message.created" events, as their JSON body. */
    @JvmField
    val connectionStatus = MutableLiveData<JSONObject>()

    /** "job.status.updated" events, as the job whose status changed. */
    @JvmField
    val disconnectStatus = MutableLiveData<Job>()

    /** "provider.notification.unread-count" events, as their JSON body. */
    @JvmField
    val errorStatus = MutableLiveData<JSONObject>()

    /** The connected client, or null while signed out. */
    @JvmStatic
    var pusherClient: Pusher? = null

    /** The provider's subscribed channel, or null while not subscribed. */
    @JvmStatic
    var channel: PrivateChannel? = null

    /**
     * Opens the connection of the realtime client after sign-in, so the provider channel's events
     * arrive again. The tree holds no Pusher app key or cluster to build a client with, so only a
     * client that is already set is connected; while none is set, nothing is opened.
     */
    @JvmStatic
    fun connect() {
        pusherClient?.connect()
    }

    /**
     * Leaves the provider channel and closes the connection; events stop until the next sign-in
     * connects again.
     */
    @JvmStatic
    fun disconnect() {
        val client = pusherClient
        val subscribed = channel
        if (client != null && subscribed != null) {
            client.unsubscribe(subscribed.name)
        }
        client?.disconnect()
        channel = null
        pusherClient = null
    }

    /**
     * Unbinds the ChannelListener of every event type from [eventName] on the provider channel, so
     * binding the event again leaves one listener on it. Nothing happens while not subscribed.
     */
    @JvmStatic
    fun unsubscribe(eventName: String) {
        val subscribed = channel ?: return
        for (eventType in 0..4) {
            subscribed.unbind(eventName, ChannelListener(eventType))
        }
    }
}
