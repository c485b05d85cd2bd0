/*
 * Handles values delivered back to the quote screen, with the action code choosing the case: 0
 * takes a tapped Session, 1 a quote submit response, and any other value a quote build response.
 * In both response cases code 1 means success. When viewModel.shouldRetry is set and pendingCount
 * is still above zero, a DelayedRunnable is posted on the main looper after 10 seconds instead of
 * finishing. Failures other than submit code 3 dismiss progress, log, and show the response detail
 * in an error dialog.
 */
package app.quote.callbacks

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.availability.model.InvalidResponse
import org.json.JSONException
import org.json.JSONObject
import app.model.Session
import delayed.DelayedRunnable
import app.util6.JobUtils
import app.booking.QuoteItemConsumer as SessionAction

class CalraTorCallback(
    val activity: CalraTorActivity,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(
        value: Any?
    ) {
        when (action) {
            0-> {
                AppContext.logEvent(
                    null,
                    "EDIT TASK BUTTON CLICKED FROM QUOTE SCORE"
                )
                // Values that are not a Session are ignored; a Session is stored in
                // AppContext.selectedSession before the activity returns RESULT_OK with the
                // improvement flag false.
                if (value is Session) {
                    AppContext.selectedSession = value
                    activity.setResult(-1, Intent().putExtra("intent_from_is_why_this_quote_improvement", false))
                    activity.finish()
                }
            }
            1-> {
                // The cast has no null check, so this case expects a non-null InvalidResponse.
                val response = value as InvalidResponse
                when (response.code) {
                    1 -> {
                        activity.viewModel.refresh()

                        AppContext.logEvent(
                            JobUtils.createJobBundle(activity.viewModel.job.value?.referenceNumber),
                            "SUBMITTED QUOTE SUCCESSFULLY"
                        )
                        if (activity.viewModel.shouldRetry) {
                            if (activity.viewModel.pendingCount() == 0) {
                                activity.dismissProgress()
                                activity.openQuoteSubmitted()
                            } else Handler(Looper.getMainLooper()).postDelayed(
                                DelayedRunnable(
                                    activity,
                                    false,
                                    3
                                ), 10000L
                            )
                        } else {
                            activity.dismissProgress()
                            activity.openQuoteSubmitted()
                        }
                    }
                    // Code 3 shows the detail in an OK dialog and leaves progress showing.
                    3 -> {
                        activity.showOkDialog(response.detail)
                    }
                    else -> {
                        activity.dismissProgress()
                        AppContext.logEvent(null, "QUOTE SUBMIT FAILED")
                        activity.showErrorDialog(response.detail, false)
                    }
                }
            }
            else-> {
                // This case uses a nullable cast, so a null value falls into the failure branch
                // and the dialog receives a null detail.
                val response = value as InvalidResponse?
                if (response != null && response.code == 1) {
                    AppContext.logEvent(
                        JobUtils.createJobBundle(activity.viewModel.job.value?.referenceNumber ?: ""),
                        "BUILD QUOTE API SUCCESS FROM QUOTE SCORE"
                    )
                    if (activity.viewModel.shouldRetry) {
                        try {
                            // An empty message skips parsing; a JSONException from parsing or from
                            // the session pass is printed, and the pending check below still runs.
                            if (!TextUtils.isEmpty(response.message)) {
                                val `object` = JSONObject(response.message)
                                activity.viewModel.applyQuoteJson(`object`)
                            }
                            // SessionAction, an alias for QuoteItemConsumer, is applied to each
                            // session with code 1.
                            activity.viewModel.sessions.forEach(
                                SessionAction(activity.viewModel, 1)
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // This is the same 10-second wait as in the submit case, but the
                        // DelayedRunnable is given true instead of false.
                        if (activity.viewModel.pendingCount() == 0) {
                            activity.finishQuoteBuild()
                        } else Handler(Looper.getMainLooper()).postDelayed(
                            DelayedRunnable(
                                activity,
                                true,
                                3
                            ), 10000L
                        )
                    } else {
                        activity.finishQuoteBuild()
                    }
                } else {
                    activity.dismissProgress()
                    AppContext.logEvent(null, "BUILD QUOTE API FAILED FROM QUOTE SCORE")
                    activity.showErrorDialog(response?.detail, false)
                }
            }
        }
    }
}
