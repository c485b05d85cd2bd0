/*
 * Runs as a Runnable that turns a Pusher callback, carried in first and second, into app-side
 * effects chosen by kind and by the listener's eventType. For kind 14, first is cast to a
 * ChannelListener and second to a nullable PusherEvent. The event's data is parsed as JSON and,
 * depending on eventType, either published through PusherManager's status holders or rebroadcast
 * locally as a notification-delete intent. For kind 15, second is an optional Exception whose
 * message is only logged. Any other kind does nothing, and JSON parse failures are printed rather
 * than propagated.
 */
package app.tasks4

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import app.availability.model.Job
import app.brinodor.listeners.JsonFields
import app.pusher.ChannelListener
import app.pusher.PusherManager
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pusher.client.channel.PusherEvent
import org.json.JSONObject
import java.util.Date

/**
 * Holds the three values until run is invoked; first and second have no fixed type and are cast
 * inside run, so values that do not match kind throw ClassCastException there.
 */
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        var i1 = 3
        when (kind) {
            14 -> {
                val listener = this.first as ChannelListener
                val event = this.second as PusherEvent?
                when (listener.eventType) {
                    0 -> {
                        Log.e("Pusher", "onEvent: ${event?.data}")
                        if (event != null) {
                            try {
                                val json = JSONObject(event.data)
                                val job = Job()
                                // A missing job_id becomes -1, so the posted Job always has a
                                // number in updatedAt even when the payload lacks it.
                                job.updatedAt = JsonFields.getLongOrNull("job_id", json) ?: -1L
                                val jobStatus = json.optJSONObject("job_status")
                                // When job_status is absent, jobNumber, jobSubtype and jobNote
                                // keep whatever Job() starts them with; when present, a missing
                                // job_status_id gives jobNumber 0.
                                if (jobStatus != null) {
                                    val statusId = JsonFields.getIntOrNull("job_status_id", jobStatus)
                                    job.jobNumber = statusId ?: 0
                                    job.jobSubtype = JsonFields.getStringOrNull("label_for_provider", jobStatus)
                                    job.jobNote = JsonFields.getStringOrNull("slug", jobStatus)
                                }
                                val childJobId = JsonFields.getLongOrNull("quote_child_job_id", json)
                                // A missing quote_child_job_id gives Date(0), the epoch, rather
                                // than leaving createdAt unset.
                                job.createdAt = Date(childJobId ?: 0L)
                                val onsiteQuote = JsonFields.getBooleanOrNull("is_onsite_quote", json)
                                job.isProcessing = onsiteQuote ?: false
                                job.scheduledDate = JsonFields.getStringOrNull("onsite_quote_expires_at", json)
                                // Reached only after every field is read; a JSONException while
                                // parsing skips the post entirely.
                                PusherManager.disconnectStatus.postValue(job)
                            } catch (e3: JSONException) {
                                e3.printStackTrace()
                            }
                        }
                    }

                    1 -> {
                        Log.e("Pusher", "onEvent: ${event?.data}")
                        if (event != null) {
                            try {
                                val json = JSONObject(event.data)
                                PusherManager.connectionStatus.postValue(json)
                            } catch (e4: JSONException) {
                                e4.printStackTrace()
                            }
                        }
                    }

                    2 -> {
                        Log.e("Pusher", "onEvent: ${event?.data}")
                        if (event != null) {
                            val pusherClient = PusherManager.pusherClient
                            val data = event.data
                            try {
                                val json = JSONObject(data)
                                // The nullable-receiver equals returns false for a null action and
                                // compares case-sensitively, so only an exact is_delete goes on.
                                if (JsonFields.getStringOrNull("action", json).equals("is_delete", false)) {
                                    val notification = json.optJSONObject("notification")
                                    if (notification != null) {
                                        val notificationId = JsonFields.getStringOrNull("notification_id", notification)
                                        if (notificationId != null) {
                                            // Sent only when a notification_id is present; only
                                            // receivers registered with LocalBroadcastManager for
                                            // this action receive it.
                                            val intent = Intent("INTENT_PROVIDER_NOTIFICATION_DELETE")
                                            intent.putExtra("intent_extra_notification_id", notificationId)
                                            LocalBroadcastManager.getInstance(AppContext.instance).sendBroadcast(intent)
                                        }
                                    }
                                }
                            } catch (e5: JSONException) {
                                e5.printStackTrace()
                            }
                        }
                    }

                    3 -> {
                        Log.e("Pusher", "onEvent: ${event?.data}")
                        if (event != null) {
                            try {
                                val json = JSONObject(event.data)
                                PusherManager.errorStatus.postValue(json)
                            } catch (e6: JSONException) {
                                e6.printStackTrace()
                            }
                        }
                    }

                    // Logged only; eventType values outside 0 to 4 do nothing.
                    4 -> Log.e("Pusher", "onEvent: ${event?.data}")
                }
            }
            15 -> {
                val channel = first as ChannelListener
                val failure = second as Exception?
                val listener = channel
                val message = failure?.message
                // Both branches log the same message; other eventType values log nothing.
                when (listener.eventType) {
                    0, 1, 2, 3 -> {
                        Log.e("Pusher", "onAuthenticationFailure: ${failure?.message}")
                    }

                    4 -> {
                        Log.e("Pusher", "onAuthenticationFailure: $message")
                    }
                }
            }
        }
    }
}
