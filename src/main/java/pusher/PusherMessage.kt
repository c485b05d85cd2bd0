package pusher

import app.pusher.ChannelListener

/**
 * A successful subscription reported to [listener]: the channel named [name] is now subscribed.
 */
class PusherMessage(@JvmField val listener: ChannelListener, private val name: String?) {
    fun channelName(): String? = name
}
