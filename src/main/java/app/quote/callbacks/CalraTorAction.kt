/*
 * Runs one of three quote-screen commands chosen by the action code: 0 finishes through the
 * activity's super-finish helper, 1 submits or rebuilds the quote, and any other value returns
 * RESULT_OK with an edit flag and closes. For action 1, view-model state picks the request: an
 * onsite build goes to ResultDispatcher, an edit of an existing quote to CalraTorCallback action
 * 2, and otherwise a plain submit POST to CalraTorCallback action 1. Each request is sent only
 * when checkNetwork(true) returns true, after progress is shown.
 */
package app.quote.callbacks

import app.analytics.ResultDispatcher
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import api.handlers.JobsApi
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.api.QuoteConfig
import app.api.ResponseParser
import app.availability.model.InvalidResponse
import app.api2.ApiClient
import app.hvac.photos.ObserverAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util6.JobUtils

class CalraTorAction(
    val activity: CalraTorActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0-> {
                CalraTorActivity.invokeSuperFinish(activity)
            }
            1-> {

                AppContext.logEvent(
                    JobUtils.createJobBundle(activity.viewModel.job.value?.referenceNumber),
                    "SUBMIT QUOTE"
                )
                // Branch order matters: isOnsite is checked before isEditingExisting, so when both
                // are true only the onsite build is sent.
                if (activity.viewModel.isOnsite.value == true) {
                    if (activity.checkNetwork(true)) {
                        activity.showProgress()
                        val onsite = activity.viewModel.isOnsite
                        val jobLiveData = activity.viewModel.job
                        // body is built inside the try, so a JSONException from any put leaves it
                        // null, and buildQuote is then called with that null body.
                        var body: JSONObject? = null
                        try {
                            body = JSONObject()
                            val items = JSONArray()
                            val sessions = activity.viewModel.sessions
                                // Sessions without an invoice item are skipped, so a list with no
                                // items yields an empty quote_items array.
                                for (session in sessions) {
                                    val item = session.invoiceItem
                                    if (item != null) {
                                        items.put(
                                            item.toJson(
                                                false,
                                                JobUtils.isOnsiteJob(jobLiveData.value)
                                            )
                                        )
                                    }
                                }
                            body.put("quote_items", items)
                            body.put("is_onsite_quote", onsite.value)
                            // The template and the label are looked up by the job's updatedAt, or
                            // -1 when no job is loaded; with no template, the NTE fields and the
                            // completion flags below are omitted.
                            val onsiteRequest = QuoteConfig.DEFAULTS
                                .getTemplate(jobLiveData.value?.updatedAt ?: -1L)
                            if (onsiteRequest != null) {
                                body.put("increased_nte_amount", onsiteRequest.nteAmount)
                                body.put("nte_increase_reason", onsiteRequest.reason)

                                // Completion fields are added only when the template comes from
                                // submit-work and initialWorkDone is exactly false; a null
                                // initialWorkDone skips them.
                                if (onsiteRequest.isFromSubmitWork && activity.viewModel.initialWorkDone.value == false) {
                                    body.put("is_initial_work_done", true)
                                    body.put("job_id", jobLiveData.value?.updatedAt)
                                    body.put("status", "completed")

                                    // pro_determined_price is added only for a loaded job that
                                    // isClosed; onsite.value is already true here because the
                                    // outer branch required it.
                                    if (onsite.value == true) {
                                        val job= jobLiveData.value
                                        if (job != null) {
                                            if (job.isClosed) {
                                                body.put("pro_determined_price", jobLiveData.value?.discountAmount)
                                            }
                                        }
                                    }
                                }

                                if (!onsiteRequest.isFromSubmitWork) {
                                    body.put("has_completed_job", false)
                                }
                            }

                            body.put("quote_justification_note", QuoteConfig.DEFAULTS.getLabel(jobLiveData.value?.updatedAt ?: -1L))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            body = null
                        }

                        // This uses the same -1 fallback for a missing job. The result is handled
                        // by ResultDispatcher code 11, not by CalraTorCallback.
                        JobsApi.buildQuote(jobLiveData.value?.updatedAt ?: -1L, body)
                            .observe(activity, ResultDispatcher(11, activity))
                    }
                } else if (activity.viewModel.isEditingExisting.value == true) {
                    if (activity.checkNetwork(true)) {
                        activity.showProgress()
                        val `object` = JSONObject()
                        val items = JSONArray()
                        val quoteItems = activity.viewModel.sessions
                        // Each session's invoiceItem is serialized with true as the first toJson
                        // argument and JobUtils.usesNotes as the second, where the onsite branch
                        // passes false and isOnsiteJob.
                        for (item in quoteItems) {
                            item.let {
                                // result unused
                                JobUtils.isOnsiteJob(activity.viewModel.job.value)
                                items.put(
                                    item.invoiceItem.toJson(
                                        true,
                                        JobUtils.usesNotes(activity.viewModel.job.value)
                                    )
                                )
                            }
                        }

                        `object`.put("quote_items", items)
                        `object`.put("quote_justification_note", QuoteConfig.DEFAULTS.getLabel(activity.viewModel.job.value?.updatedAt ?: -1L))

                        if (activity.viewModel.hasCompletedJob.value == true)
                            `object`.put("has_completed_job", true)

                        // ObserverAdapter wraps CalraTorCallback action 2, which handles the build
                        // response and then finishes or waits to retry the build.
                        JobsApi.buildQuote(activity.viewModel.job.value?.updatedAt ?: -1L, `object`)
                            .observe(activity, ObserverAdapter(CalraTorCallback(activity, 2), 6))
                    }
                } else if (activity.checkNetwork(true)) {
                    activity.showProgress()
                    val obj = JSONObject()
                    // The id prefers the loaded job's updatedAt and falls back to activity.jobId,
                    // as the submit URL below does; with no job loaded and jobId 42 this gives
                    // job_id 42 and the path quotes/42/submit.
                    obj.put("job_id", activity.viewModel.job.value?.updatedAt ?: activity.jobId)

                    // The label goes under quote_justification_note when usesNotes is false and
                    // under notes otherwise.
                    if (!JobUtils.usesNotes(activity.viewModel.job.value)) {
                        obj.put("quote_justification_note", QuoteConfig.DEFAULTS.getLabel(activity.viewModel.job.value?.updatedAt ?: -1L))
                    } else
                        obj.put("notes", QuoteConfig.DEFAULTS.getLabel(activity.viewModel.job.value?.updatedAt ?: -1L))
                    // submitResult is passed to the ResponseParser for this request and observed
                    // below with the activity as lifecycle owner.
                    val submitResult = MutableLiveData<InvalidResponse>()
                    ApiClient(
                        "https://api.service.example/pros-api/v1/quotes/" + (activity.viewModel.job.value?.updatedAt ?: activity.jobId) + "/submit",
                        "POST"
                    )
                        .sendAsync(obj, ResponseParser(14, submitResult))

                    // The response is read back through CalraTorCallback action 1.
                    submitResult.observe(activity, ObserverAdapter(CalraTorCallback(activity, 1), 6))
                }

            }
            else-> {
                // Any action other than 0 or 1 logs the edit, returns RESULT_OK (-1) with the
                // improvement flag true, and closes the screen; CalraTorCallback action 0 sends
                // the same flag as false.
                AppContext.logEvent(null, "EDIT QUOTE CLICKED FROM QUOTE SCORE")
                activity.setResult(-1, Intent().putExtra("intent_from_is_why_this_quote_improvement", true))
                activity.finish()
            }
        }
    }
}
