/*
 * Adapts one target object to three listener interfaces, and the call made, together with kind,
 * decides how the target is cast. A photo selection opens the current job's attachments at the
 * tapped position. A finished token task either sends the token through ApiRequestTask or marks
 * notifications as unregistered. Calling invoke just runs the target as a function.
 */
package app.location.internal

import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.login.LoginActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.jobdetail.handlers.JobDetailActions
import org.json.JSONException
import org.json.JSONObject
import photos.PhotoListener
import app.tasks3.ApiRequestTask

class ItemClickListener(
    val kind: Int,
    val target: Any?,
) : PhotoListener,
    () -> Unit, OnCompleteListener<String> {

    override fun onPhotoSelected(position: Int) {
        // Photo callbacks ignore kind, and a null target makes the selection a no-op.
        val actions = target as JobDetailActions?
        if (actions != null) {
            val activity = actions.activity
            val job = activity.viewModel.job
            if (job != null) {
                val titleText = job
                if (titleText != null) {
                    val attachments = titleText.attachments
                    // The viewer opens only when the job has at least one attachment, so an empty
                    // or missing list does nothing.
                    if (attachments != null && !attachments.isEmpty()) {
                        activity.openPhotos(position, attachments)
                    }
                }
            }
        }
    }

    override fun onMoreClicked() {}

    override fun onPhotoRemoved(position: Int) {}

    override fun onComplete(tokenResult: Task<String>) {
        when (kind) {
            // Kind 21 handles the result for HomeActivity; every other kind treats the target as
            // LoginActivity.
            21 -> with(target as HomeActivity) {
                if (!tokenResult.isSuccessful()) {
                    // A failed token task clears the registered flag and hides progress without
                    // sending anything.
                    preferences.edit().putBoolean("is_notification_registered", false).apply()
                    dismissProgress()
                    return
                }
                // A null result becomes an empty string, which the next check rejects.
                val token = tokenResult.getResult() as String? ?: ""
                if (!checkNetwork(false) || token.isEmpty() || AppContext.settings == null) {
                    preferences.edit().putBoolean("is_notification_registered", false).apply()
                    dismissProgress()
                    return
                }
                // Prepare the data
                val data = JSONObject().apply {
                    try {
                        // The settings' updatedAt value is sent as the device id; a JSONException
                        // is only printed, and the request still goes out with whatever fields
                        // were added.
                        put("user_device_id", AppContext.settings!!.updatedAt)
                        put("notification_token", token)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                ApiRequestTask(registerNotificationFragment, AppContext.settings!!.updatedAt, 5).execute(data)
            }
            else -> with(target as LoginActivity) {
                if (!tokenResult.isSuccessful()) {
                    preferences.edit().putBoolean("is_notification_registered", false).apply()
                    dismissProgress()
                    // Unlike the home path, each early return on the login path still continues to
                    // home, so a failed registration does not block leaving the login screen.
                    navigateToHome()
                    return
                }
                val token = tokenResult.getResult() as String?
                if (!checkNetwork(false) || token == null || token.isEmpty()) {
                    preferences.edit().putBoolean("is_notification_registered", false).apply()
                    dismissProgress()
                    navigateToHome()
                    return
                }
                // Prepare the data
                val data = JSONObject().apply {
                    try {
                        put("user_device_id", AppContext.settings!!.updatedAt)
                        put("notification_token", token)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                ApiRequestTask(registerNotificationFragment, AppContext.settings!!.updatedAt, 5).execute(data)
            }
        }
    }

    /**
     * Used as a plain function, the listener just runs its target, which must itself be a
     * no-argument function.
     */
    override fun invoke() {
        (target as () -> Unit).invoke()
    }

}
