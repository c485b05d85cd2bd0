package app.booking

import app.tasks4.SwitchTaskRunnable
import auth.PusherConnection
import channels.ChannelRegistry
import channels.PusherMessage
import com.google.gson.JsonObject
import com.pusher.client.channel.impl.message.SubscriptionCountData
import events.SocketEvent
import realtime.ConfigStore

/**
 * Library-only kind of [EventConsumer], moved aside unchanged: kind 9 repeats pusher-java-client's
 * handling of socket messages (sign-in, subscription succeeded and count); the served library does
 * this itself.
 */
class EventConsumerLibraryCases(val kind: Int, val target: Any?) : java.util.function.Consumer<Any?> {

    override fun accept(param: Any?) {

        when (kind) {

            9 -> {
                val store = target as ConfigStore
                val message = param as SocketEvent
                val pusherConnection = store.connection as PusherConnection
                val eventName = message.eventName()
                val data = message.json
                val isAuthenticationSuccess = eventName == "pusher:signin_success"
                // Sign-in handling does not stop the channel dispatch below
                if (isAuthenticationSuccess) run signin@{
                    val logger = PusherConnection.logger
                    // Any parse failure leaves only the sign-in block; the channel dispatch below
                    // still runs.
                    val userData = try {
                        val userJson =
                            PusherConnection.gson.fromJson(message.data(), Map::class.java)["user_data"] as String?
                        val id = PusherConnection.gson.fromJson(userJson, Map::class.java)["id"] as String?
                        pusherConnection.userId = id
                        id
                    } catch (ex: Exception) {
                        logger.severe("Failed parsing user data after signin")
                        return@signin
                    }
                    // The auth channel is subscribed only when an id was found.
                    if (userData == null) {
                        logger.severe("User data doesn't contain an id")
                    } else {
                        pusherConnection.authenticator.subscribe(pusherConnection.authChannel, null)
                    }
                }
                val registry = store.channelRegistry as ChannelRegistry
                // Events without a channel, or for a channel not in the registry, are dropped.
                val channelName = if (data.has("channel")) data.get("channel").asString else null
                if (channelName != null) {
                    val pusherMessage = registry.channels[channelName] as PusherMessage?
                    if (pusherMessage != null) {
                        if (message.eventName() == "pusher_internal:subscription_succeeded") {
                            // Marks the channel as subscribed before the listener is told.
                            pusherMessage.subscriptionState = 3
                            if (pusherMessage.listener != null) {
                                pusherMessage.dispatcher
                                    .dispatch(SwitchTaskRunnable(14, pusherMessage))
                            }
                        } else if (message.eventName() == "pusher_internal:subscription_count") {
                            // The parsed count is not kept.
                            pusherMessage.gson.fromJson(
                                message.data(),
                                SubscriptionCountData::class.java
                            ).count
                            val channel =
                                if (data.has("channel")) data.get("channel").asString else null
                            val userId =
                                if (data.has("user_id")) data.get("user_id").asString else null
                            val payload = message.data()
                            // Rebuilds the event with a userId field and the raw payload, under
                            // the name "pusher:subscription_count".
                            val event = SocketEvent()
                            val json = JsonObject()
                            event.json = json
                            json.addProperty("event", "pusher:subscription_count")
                            json.addProperty("channel", channel)
                            json.addProperty("userId", userId)
                            json.addProperty("data", payload)
                            pusherMessage.deliver(event)
                        } else {
                            pusherMessage.deliver(message)
                        }
                    }
                }
                return
            }

        }
    }
}
