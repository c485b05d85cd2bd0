package app.appliance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api2.ApiClient
import app.availability.model.Category
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.availability.model.Record
import callbacks.ResponseCallback
import com.bumptech.glide.ApiJsonParser
import org.json.JSONException
import org.json.JSONObject

/**
 * State of the job search screen: the fleet user whose jobs are searched (search type 4) and the
 * loading of the result pages.
 */
class PullRefreshScreen : ViewModel() {

    @JvmField
    var providerUser: Record? = null

    /**
     * Loads the page that url asks for and appends its jobs to pagingState.items, counting the page
     * in pagingState.count. The returned LiveData receives the request's result once the page is
     * in; a failed request leaves pagingState as it was.
     */
    fun searchJobs(url: String, pagingState: Category): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        ApiClient(url, "GET").send(null, object : ResponseCallback() {
            override fun onResult(response: InvalidResponse) {
                if (response.code == 1 && response.message != null) {
                    try {
                        val jobs = JSONObject(response.message).optJSONArray("data")
                        if (jobs != null) {
                            for (i in 0 until jobs.length()) {
                                val jobObject = jobs.optJSONObject(i) ?: continue
                                val job = Job()
                                ApiJsonParser.parseJob(job, jobObject)
                                pagingState.items.add(job)
                            }
                        }
                        pagingState.count = pagingState.count + 1
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                result.postValue(response)
            }
        })
        return result
    }
}
