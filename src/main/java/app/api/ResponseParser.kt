/*
 * Turns a raw API reply into the value a LiveData observer receives, and the request type fixed at
 * construction picks how. onResult switches on requestType. Some branches pass the incoming
 * response on unchanged. Others read its message text as JSON and post a new response: code 1 with
 * a typed payload, or code 2 with a localized error text when the JSON is invalid or lacks a
 * required part. Three types go to the private helpers, and any other type falls into pause-reason
 * parsing. Several branches also write shared state in AppContext and QuoteConfig.DEFAULTS before
 * observers are notified.
 */
package app.api

import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import app.availability.model.ApplianceAttribute
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Attachment
import app.availability.model.Category
import app.availability.model.Event
import app.availability.model.Group
import app.availability.model.IntercomUserConfig
import app.availability.model.Job
import app.availability.model.JobInvoice as LineItemGroup
import app.availability.model.PriceRange
import app.availability.model.Settings
import app.availability.model.SubmissionLimit
import app.db.entities.MediaStatus
import app.brinodor.listeners.JsonFields
import app.availability.model.Estimate
import app.mapping.ResponseMapper
import app.model.Counts
import app.model.DescriptionContent
import app.model.Extras
import app.model.LabelPair
import app.model.Wrapper
import callbacks.ResponseCallback
import app.resources.StringResolver
import app.subtitle.SessionManager
import app.status.StatusChecker
import app.util6.JobUtils
import com.bumptech.glide.ApiJsonParser
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

/**
 * Instances are one-shot adapters. onResult reads only the two constructor values plus global
 * singletons, so the same instance handles every reply for the one request type it was built with.
 */
class ResponseParser(
        val requestType: Int,
        val callback: MutableLiveData<in ApiResponse>
) : ResponseCallback() {

    /**
     * Forwards only requestType and callback to the primary constructor, with the argument order
     * swapped to match it.
     */
    constructor(q: SessionManager, callback: MutableLiveData<in ApiResponse>, requestType: Int) : this(
            requestType,
            callback
    )

    /**
     * Handles the alert-content request. It reads content.heading and the content.description
     * string array into a Group.
     */
    private fun parseAlertContent(obj: ApiResponse) {
        val callback = this.callback
        // A reply that fails the status check is posted as received, so the observer gets the
        // original error code and detail.
        if (StatusChecker.matchesStatus(obj.code, 1)) {
            val reply = obj.message
            // A fresh response is built instead of changing obj. The raw reply text therefore does
            // not travel with a successful result.
            val response = ApiResponse()
            var group: Group? = null
            var jsonObj: JSONObject? = null
            try {
                // A malformed body only prints the stack trace. jsonObj stays null and the next
                // check turns that into code 2.
                jsonObj = JSONObject(reply)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // An unparsable body and a body without a "content" object end the same way: code 2
            // with the invalid-response string from the app resources.
            if (jsonObj == null) {
                response.code = 2
                response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
            } else {
                val contentObj = jsonObj.optJSONObject("content")
                if (contentObj != null) {
                    group = Group()
                    var heading = ""
                    // isNull is true both for an absent key and for an explicit JSON null, so
                    // either case leaves the heading as the empty string.
                    if (!contentObj.isNull("heading"))
                        heading = contentObj.optString("heading")

                    group.name = heading
                    val descriptionsObj = contentObj.optJSONArray("description")
                    val descriptions = ArrayList<String>()
                    // For a description array of ["a", "b"], items becomes a two-element list in
                    // the same order. A missing or empty array leaves items as the Group
                    // constructor set it.
                    if (descriptionsObj != null && descriptionsObj.length() > 0) {
                        for (j in 0 until descriptionsObj.length()) {
                            val description = descriptionsObj.optString(j)
                            descriptions.add(description)
                        }

                        group.items = descriptions
                    }
                }

                // group is non-null exactly when "content" was an object, even if that object was
                // empty. {"content":{}} therefore still succeeds, with an empty name.
                if (group != null) {
                    response.payload = group
                    response.code = 1
                } else {
                    response.code = 2
                    response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                }
            }

            // The return keeps the method from also posting the untouched obj below.
            callback.postValue(response)
            return
        }

        callback.postValue(obj)
    }

    /**
     * Follows the same pattern as parseAlertContent but fills a DescriptionContent. Four optional
     * string keys are read from "content", and each defaults to the empty string.
     */
    private fun parseDescriptionContent(obj: ApiResponse) {
        val callback = this.callback
        if (StatusChecker.matchesStatus(obj.code, 1)) {
            val reply = obj.message
            val response = ApiResponse()
            var ae: DescriptionContent? = null
            var jsonObj: JSONObject? = null
            try {
                jsonObj = JSONObject(reply)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (jsonObj == null) {
                response.code = 2
                response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
            } else {
                // Only the presence of the "content" object decides success. Each of the four
                // fields can be missing on its own without turning the result into code 2.
                val contentObj = jsonObj.optJSONObject("content")
                if (contentObj != null) {
                    ae = DescriptionContent()

                    // The JSON keys map one-to-one onto the model fields: description_one to
                    // description1, description_two to description2, explore_store_url to
                    // exploreUrl, learn_more_url to learnMoreUrl.
                    var description_one = ""
                    if (!contentObj.isNull("description_one"))
                        description_one = contentObj.optString("description_one")

                    ae.description1 = description_one


                    var description_two = ""
                    if (!contentObj.isNull("description_two"))
                        description_two = contentObj.optString("description_two")

                    ae.description2 = description_two


                    var explore_store_url = ""
                    if (!contentObj.isNull("explore_store_url"))
                        explore_store_url = contentObj.optString("explore_store_url")

                    ae.exploreUrl = explore_store_url


                    var learn_more_url = ""
                    if (!contentObj.isNull("learn_more_url"))
                        learn_more_url = contentObj.optString("learn_more_url")

                    ae.learnMoreUrl = learn_more_url
                }

                // Code 2 here means "content" was missing or not an object. It never means an
                // individual key was absent.
                if (ae != null) {
                    response.payload = ae
                    response.code = 1
                } else {
                    response.code = 2
                    response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                }
            }

            callback.postValue(response)
            return
        }

        callback.postValue(obj)
    }

    /**
     * Builds a Counts object from four optional integers under "content". Hard-coded fallbacks
     * apply to any key that is absent or null.
     */
    private fun parseQuoteSettings(obj: ApiResponse) {
        val callback = this.callback
        if (StatusChecker.matchesStatus(obj.code, 1)) {
            val reply = obj.message
            val response = ApiResponse()
            var jsonObj: JSONObject? = null
            try {
                jsonObj = JSONObject(reply)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Stays null unless "content" is an object, and the later check uses that to choose
            // between code 1 and code 2.
            var quoteSettings: Counts? = null

            if (jsonObj == null) {
                response.code = 2
                response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
            } else {
                val contentObj = jsonObj.optJSONObject("content")
                if (contentObj != null) {
                    quoteSettings = Counts()
                    // The fallbacks are 20 and 30. normalLimit and urgentLimit copy them before
                    // any server value is read.
                    quoteSettings.minValue = 20
                    quoteSettings.maxValue = 30
                    // Because the copies happen first, the defaults of normalLimit and urgentLimit
                    // are always 20 and 30, never the server's mr_quote and non_mr_quote. For
                    // {"mr_quote":15} the result is minValue 15, maxValue 30, normalLimit 20,
                    // urgentLimit 30.
                    quoteSettings.normalLimit = quoteSettings.minValue
                    quoteSettings.urgentLimit = quoteSettings.maxValue

                    // optInt returns 0 when a present value cannot be read as a number. A
                    // non-numeric "mr_quote" therefore gives 0 rather than the fallback of 20.
                    quoteSettings.minValue = if (contentObj.isNull("mr_quote")) quoteSettings.minValue else contentObj.optInt("mr_quote")
                    quoteSettings.maxValue = if (contentObj.isNull("non_mr_quote")) quoteSettings.maxValue else contentObj.optInt("non_mr_quote")
                    // The "job" key feeds normalLimit and "quote_reason" feeds urgentLimit. Each
                    // falls back separately, so any subset of the four keys may be present.
                    quoteSettings.normalLimit = if (contentObj.isNull("job")) quoteSettings.normalLimit else contentObj.optInt("job")
                    quoteSettings.urgentLimit = if (contentObj.isNull("quote_reason")) quoteSettings.urgentLimit else contentObj.optInt("quote_reason")
                }

                // As in the other helpers, an empty "content" object still succeeds and carries
                // the four fallback values.
                if (quoteSettings != null) {
                    response.payload = quoteSettings
                    response.code = 1
                } else {
                    response.code = 2
                    response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                }
            }

            callback.postValue(response)
            return
        }

        callback.postValue(obj)
    }

    /**
     * Called with the transport's result. Most branches treat obj.message as the raw body and
     * obj.code as the outcome to check.
     */
    override fun onResult(obj: ApiResponse) {
        val callback = this.callback

        // Every branch ends in return, so the code after the when block runs only for request
        // types without a branch.
        when (this.requestType) {
            0 -> {

                // Both outcomes post obj unchanged, so observers of type 0 get the transport
                // result exactly as it arrived.
                if (StatusChecker.matchesStatus(obj.code, 1))
                    callback.postValue(obj)
                else
                    callback.postValue(obj)
                return
            }
            // Unlike most branches, type 1 never checks the status first, and any reply is parsed
            // as a JSON array of media entries.
            1 -> {
                val reply = obj.message
                val response = ApiResponse()
                var jsonObjArr: JSONArray? = null
                try {
                    // Catches every Exception, not just JSONException. Any failure to build the
                    // array, including a message the constructor rejects, ends in code 2.
                    jsonObjArr = JSONArray(reply)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // When the array cannot be built, the posted response replaces obj entirely, so
                // the original code and detail are not passed on.
                if (jsonObjArr == null) {
                    response.code = 2
                    response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    callback.postValue(response)
                    return
                }

                val list = ArrayList<MediaStatus>()
                for (i in 0 until jsonObjArr.length()) {
                    // An entry that is not a JSON object gives a null eachObj. Every let block is
                    // then skipped and the entry still becomes a MediaStatus: empty UUID,
                    // isMediaUploaded false, null stored ID and type, empty source.
                    val eachObj = jsonObjArr.optJSONObject(i)
                    var mediaId: String? = ""
                    // A missing media_id becomes the empty string, and orEmpty below guards once
                    // more, so mediaUUID is never null.
                    eachObj?.let { mediaId = JsonFields.getString("media_id", it) ?: "" }

                    var isMediaUploaded = false
                    eachObj?.let { isMediaUploaded = JsonFields.getBoolean("is_uploaded", it) ?: false }

                    var storedMediaID: String? = null
                    // job_media_uuid is tried first. Only when that yields null is attachment_uuid
                    // used, and if both are missing storedMediaID stays null.
                    eachObj?.let { storedMediaID = JsonFields.getString("job_media_uuid", it) ?: JsonFields.getString("attachment_uuid", it) }

                    var mediaSource = ""
                    eachObj?.let { mediaSource = JsonFields.getString("mediaSource", it) ?: "" }

                    var mediaType: String? = null
                    // media_type is tried first, then entity_type. mediaType, like storedMediaID,
                    // may end up null.
                    eachObj?.let { mediaType = JsonFields.getString("media_type", it) ?: JsonFields.getString("entity_type", it) }

                    val mediaStatus = MediaStatus()
                    // The list keeps the reply's order and has one MediaStatus per array index, so
                    // three entries always give three statuses.
                    mediaStatus.mediaUUID = mediaId.orEmpty()
                    mediaStatus.isMediaUploaded = isMediaUploaded
                    mediaStatus.storedMediaID = storedMediaID
                    mediaStatus.mediaSource = mediaSource
                    mediaStatus.mediaType = mediaType
                    list.add(mediaStatus)
                }
                // Success is reported even for an empty array, with an empty list as payload.
                response.code = 1
                response.payload = list
                callback.postValue(response)
                return
            }
            2 -> {

                // Type 2 signals success alone. The posted response carries code 1 and nothing
                // from the reply, while a failure passes obj through.
                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val response = ApiResponse()
                    response.code = 1
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Like type 2, except the raw reply text is copied into message so the observer can
            // read it.
            3 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val response = ApiResponse()
                    response.code = 1
                    response.message = obj.message
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Behaves like type 2: code 1 with no payload on success, and the original obj
            // otherwise.
            4 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val response = ApiResponse()
                    response.code = 1
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Types 5 and 6 do no parsing and post the transport result as received.
            5 -> {

                callback.postValue(obj)
                return
            }
            6 -> {

                callback.postValue(obj)
                return
            }
            // Reads a validation-style reply into three slots: payload holds the Boolean "valid",
            // detail holds "message", and message holds "type".
            7 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    var boolResponseObj: JSONObject? = null
                    val response = ApiResponse()
                    try {
                        // A null reply skips the constructor through let, leaving boolResponseObj
                        // null, and so ends in code 2 rather than an exception.
                        boolResponseObj = reply?.let { JSONObject(it) }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (boolResponseObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    } else {
                        response.code = 1
                        // Absent, null or non-boolean "valid" all yield false. For {"valid":true}
                        // the payload is true.
                        response.payload = !boolResponseObj.isNull("valid") && boolResponseObj.optBoolean("valid")
                        var detail = ""
                        if (!boolResponseObj.isNull("message"))
                            detail = boolResponseObj.optString("message")

                        // The server's "message" text goes into detail, the field other branches
                        // use for error text, so observers read it in the same place.
                        response.detail = detail

                        var type = ""
                        if (!boolResponseObj.isNull("type"))
                            type = boolResponseObj.optString("type")

                        // message is overwritten with "type" here, so the raw reply is no longer
                        // available from this response.
                        response.message = type
                    }
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Parses an invoice-style object into a LineItemGroup through its own fillFromJson.
            8 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var itemsObj: JSONObject? = null
                    try {
                        itemsObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (itemsObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    } else {
                        val groupCombined = LineItemGroup()
                        // fillFromJson gets the whole top-level object, so any nesting it expects
                        // is resolved inside that method.
                        groupCombined.fillFromJson(itemsObj)

                        // The raw reply text is kept in message beside the parsed payload, for
                        // observers that need fields fillFromJson does not read.
                        response.message = reply
                        response.payload = groupCombined
                        response.code = 1
                    }
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            9 -> {

                // Reads a single uploaded attachment description into an Attachment. Every field
                // is optional.
                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    var attObj: JSONObject? = null
                    val response = ApiResponse()
                    try {
                        attObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (attObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    } else {
                        val attachment = Attachment()

                        // -1 marks a missing attachment_id. Observers can tell it from a real id
                        // only if real ids are never negative.
                        var attId: Long = -1
                        if (!attObj.isNull("attachment_id"))
                            // The id is read as an Int and then widened to Long to fit
                            // attachmentId.
                            attId = attObj.optInt("attachment_id").toLong()

                        attachment.attachmentId = attId

                        var attUrl = ""
                        if (!attObj.isNull("attachment_url"))
                            attUrl = attObj.optString("attachment_url")

                        attachment.attachmentUrl = attUrl

                        var optimizedUrl = ""
                        if (!attObj.isNull("attachment_optimized_url"))
                            optimizedUrl = attObj.optString("attachment_optimized_url")

                        attachment.optimizedUrl = optimizedUrl

                        // Absent string fields become empty strings, not null. An attachment with
                        // no UUID therefore has attachmentUuid equal to "".
                        var attachmentUuid = ""
                        if (!attObj.isNull("attachment_uuid"))
                            attachmentUuid = attObj.optString("attachment_uuid")

                        attachment.attachmentUuid = attachmentUuid

                        response.payload = attachment
                        response.code = 1
                    }
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Type 10 does no parsing and forwards the transport result unchanged, and so does
            // type 11.
            10 -> {

                callback.postValue(obj)
                return
            }
            11 -> {

                callback.postValue(obj)
                return
            }
            12 -> {

                // Types 12 and 13 compare obj.code to 1 directly rather than through
                // StatusChecker.matchesStatus, so any other code value counts as failure here.
                if (obj.code == 1) {
                    val reply = obj.message
                    // ResponseMapper.map builds the posted value from the reply text alone. The
                    // incoming obj's code and detail do not reach the observer on this path.
                    callback.postValue(ResponseMapper.map(reply))
                } else {
                    callback.postValue(obj)
                }

                return
            }
            13 -> {

                if (obj.code == 1) {
                    val reply = obj.message
                    callback.postValue(ResponseMapper.map(reply))
                } else {
                    callback.postValue(obj)
                }

                return
            }
            14 -> {

                callback.postValue(obj)
                return
            }
            // Unlike most branches, type 15 changes and reposts the incoming obj instead of
            // building a new response.
            15 -> {

                var dataObj: JSONObject? = null
                if (obj.code == 1) {
                    try {
                        val reply = obj.message
                        // Only the nested "data" object is kept. When the body parses but has no
                        // "data" object, payload keeps whatever obj already carried.
                        dataObj = JSONObject(reply).optJSONObject("data")
                        if (dataObj != null) {
                            obj.payload = dataObj
                        }
                    } catch (je: JSONException) {
                        je.printStackTrace()
                        // A body that is not valid JSON turns obj into a failure with the
                        // internal-error text. This message differs from the invalid-response
                        // string the other branches use.
                        obj.code = 2
                        obj.detail = StringResolver.getInstance().getString(R.string.api_internal_error_message)
                    }

                    // The success event is logged whenever the incoming code was 1, even if the
                    // JSON failure above has just set code 2.
                    callback.postValue(obj)
                    var key = AnalyticsEvent.AMPLITUDE_LOGIN
                    // Analytics is sent after postValue. Observers are queued for the main thread
                    // before the event is recorded.
                    AppContext.trackEvent(null, "AI CLEANSE SUCCESS")
                } else {
                    callback.postValue(obj)
                    var key = AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.trackEvent(null, "AI CLEANSE FAILURE")
                }

                return
            }
            16 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var dataObj: JSONObject? = null
                    try {
                        dataObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (dataObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    } else {
                        val settings = Settings()
                        // parseUserProfile fills the Settings instance in place from the whole
                        // reply object. No key is required at this level.
                        ApiJsonParser.parseUserProfile(dataObj, settings)
                        response.payload = settings
                        response.code = 1
                    }
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            17 -> {

                callback.postValue(obj)
                return
            }
            18 -> {

                callback.postValue(obj)
                return
            }
            19 -> {

                callback.postValue(obj)
                return
            }
            20 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var dataObj: JSONObject? = null
                    try {
                        dataObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (dataObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    } else {
                        val services = ArrayList<String>()
                        val cities = ArrayList<String>()
                        val intercomUserConfig = IntercomUserConfig()
                        // The config is pre-filled with empty strings, id 0 and empty lists, so
                        // string and id fields the reply omits hold safe defaults instead of
                        // nulls.
                        intercomUserConfig.intercomUserHash = ""
                        intercomUserConfig.fullName = ""
                        intercomUserConfig.email = ""
                        intercomUserConfig.userId = 0L
                        intercomUserConfig.serviceVerticalList = services
                        intercomUserConfig.marketCityList = cities

                        // Each string field is copied only when getString returns a non-null
                        // value. A missing key keeps the empty-string default.
                        var temp: String? = JsonFields.getString("android_intercom_user_hash", dataObj)
                        if (temp != null) {
                            intercomUserConfig.intercomUserHash = temp
                        }

                        temp = JsonFields.getString("full_name", dataObj)
                        if (temp != null) {
                            intercomUserConfig.fullName = temp
                        }

                        temp = JsonFields.getString("email", dataObj)
                        if (temp != null) {
                            intercomUserConfig.email = temp
                        }

                        // The user id defaults to 0 when "provider_user_id" gives no Long.
                        val tempLong = JsonFields.getLong("provider_user_id", dataObj)
                        if (tempLong != null) {
                            intercomUserConfig.userId = tempLong
                        }

                        // Both lists are replaced by whatever getStringList returns, whether or
                        // not the key is present. The empty lists set earlier do not survive this
                        // step.
                        intercomUserConfig.serviceVerticalList = JsonFields.getStringList("service_verticals", dataObj)
                        intercomUserConfig.marketCityList = JsonFields.getStringList("market_cities", dataObj)

                        // The config is stored globally before it is posted, so code that reads
                        // AppContext.intercomUserConfig sees it even without observing the
                        // callback.
                        AppContext.intercomUserConfig = intercomUserConfig
                        response.payload = intercomUserConfig
                        response.code = 1
                    }
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Extracts a job event from data.metadata in the reply. The event fields have
            // fallbacks when that path is missing.
            21 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var dataObj: JSONObject? = null
                    try {
                        dataObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (dataObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                    } else {
                        var mObj: JSONObject? = null
                        try {
                            // getJSONObject throws when either "data" or "metadata" is missing or
                            // not an object. The catch leaves mObj null.
                            mObj = dataObj.getJSONObject("data").getJSONObject("metadata")

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // The three string fields start empty, so an event built without metadata
                        // never carries null strings.
                        val event = Event()
                        event.action = ""
                        event.jobStatus = ""
                        event.notification = ""

                        // A missing metadata object still posts code 1, with an Event whose
                        // strings are empty and whose jobId is the model's default.
                        if (mObj != null) {
                            // optLong returns 0 for a missing "job_id", and optString returns ""
                            // for missing strings, so a partial metadata object fills what it can.
                            event.jobId = mObj.optLong("job_id")
                            event.action = mObj.optString("action")
                            event.jobStatus = mObj.optString("job_status")
                            event.notification = mObj.optString("notification")
                        }
                        response.payload = event
                        response.code = 1
                    }
                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Loads app-wide job and quote configuration. Most results go into
            // QuoteConfig.DEFAULTS, and only the status groups map is posted to the observer.
            22 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var dataObj: JSONObject? = null
                    try {
                        dataObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // Each failed structural check posts code 2 and returns at once, before
                    // anything has been written to QuoteConfig.DEFAULTS.
                    if (dataObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                        callback.postValue(response)
                        return
                    }

                    // "status_group" is required. Without it the whole configuration is rejected.
                    val statusGroupObj = dataObj.optJSONObject("status_group")
                    if (statusGroupObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                        callback.postValue(response)
                        return
                    }

                    // statusGroups becomes the posted payload and lineItemStates goes to
                    // QuoteConfig. Both map a group name to a list of integer status codes.
                    val statusGroups = HashMap<String, ArrayList<Int>>()
                    val lineItemStates = HashMap<String, ArrayList<Int>>()

                    // Each of the seven status groups is added only when its array is non-empty.
                    // For {"requested":[1,2],"cancelled":[]} the map holds only "requested" mapped
                    // to [1, 2], so a missing key and an empty group look the same.
                    var statusArr = statusGroupObj.optJSONArray("requested")
                    var statuses: ArrayList<Int>
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["requested"] = statuses
                    }

                    statusArr = statusGroupObj.optJSONArray("good_standing")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["good_standing"] = statuses
                    }

                    statusArr = statusGroupObj.optJSONArray("enroute")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["enroute"] = statuses
                    }

                    statusArr = statusGroupObj.optJSONArray("reached")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["reached"] = statuses
                    }

                    statusArr = statusGroupObj.optJSONArray("job_in_progress")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["job_in_progress"] = statuses
                    }

                    statusArr = statusGroupObj.optJSONArray("cancelled")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["cancelled"] = statuses
                    }

                    statusArr = statusGroupObj.optJSONArray("payment_failed")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        statusGroups["payment_failed"] = statuses
                    }

                    // "job_status_action_groups" is the second required object. It is checked
                    // before any global write, so a reply without it leaves all configuration
                    // untouched.
                    val lineItemStateObj = dataObj.optJSONObject("job_status_action_groups")
                    if (lineItemStateObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                        callback.postValue(response)
                        return
                    }
                    // Three action groups are read with the same rule: non-empty arrays only,
                    // values read through optInt.
                    statusArr = lineItemStateObj.optJSONArray("working")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        lineItemStates["working"] = statuses
                    }

                    statusArr = lineItemStateObj.optJSONArray("not_started")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        lineItemStates["not_started"] = statuses
                    }

                    statusArr = lineItemStateObj.optJSONArray("successfully_completed")
                    if (statusArr != null && statusArr.length() > 0) {
                        statuses = ArrayList()
                        for (i in 0 until statusArr.length()) {
                            statuses.add(statusArr.optInt(i))
                        }
                        lineItemStates["successfully_completed"] = statuses
                    }

                    // This is the first global write. Every step after it runs against a partly
                    // updated QuoteConfig even if a later field is malformed.
                    QuoteConfig.DEFAULTS.statusGroups = lineItemStates

                    // The try only covers the photo-limit map. A JSONException here skips that one
                    // setting and lets the rest of the configuration continue.
                    try {
                        if (dataObj.has("maximum_allowed_media_count")) {
                            val photoLimitsJson = dataObj.optJSONObject("maximum_allowed_media_count")
                            val photoLimits = HashMap<String, Int>()
                            if (photoLimitsJson != null) {
                                val it = photoLimitsJson.keys()
                                while (it.hasNext()) {
                                    val key = it.next()
                                    if (!photoLimitsJson.isNull(key))
                                        // getInt throws on a value that cannot be read as a
                                        // number. That jumps to the catch before the assignment
                                        // below, so photoLimits keeps its previous value.
                                        photoLimits[key] = photoLimitsJson.getInt(key)
                                }

                                println(photoLimits)
                                // The map replaces the previous limits completely. Keys absent
                                // from this reply are dropped, not merged.
                                QuoteConfig.DEFAULTS.photoLimits = photoLimits
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    var assetUrl = ""
                    if (!dataObj.isNull("asset_url"))
                        assetUrl = dataObj.optString("asset_url")

                    // An empty or missing asset_url leaves the previous assetBaseUrl as it was.
                    if (!assetUrl.isEmpty()) {
                        // A slash is appended so that relative paths can be joined directly. The
                        // value "cdn/base" is stored as "cdn/base/".
                        QuoteConfig.DEFAULTS.assetBaseUrl = "$assetUrl/"
                    }

                    // Unlike the fields guarded by isEmpty, a missing "near_by_check_distance"
                    // resets nearbyCheckDistance to 0 instead of keeping the earlier value.
                    var nearbyCheckDistance = 0L
                    if (!dataObj.isNull("near_by_check_distance"))
                        nearbyCheckDistance = dataObj.optLong("near_by_check_distance")

                    QuoteConfig.DEFAULTS.nearbyCheckDistance = nearbyCheckDistance

                    var measureUnitsObj: JSONObject? = null
                    measureUnitsObj = dataObj.optJSONObject("material_quantity_type")
                    if (measureUnitsObj != null) {
                        val units = ArrayList<LabelPair>()
                        // jsonToMap turns the unit object into key-value pairs. Each pair becomes
                        // a LabelPair with the value first and the key second.
                        val itemsMap = JobUtils.jsonToMap(measureUnitsObj)
                        for ((key1, value) in itemsMap) {
                            val value1 = value
                            val key = key1
                            units.add(LabelPair(value1, key))
                        }
                        if (!units.isEmpty()) {
                            // The list is sorted with LabelPair.EMPTY as the comparator before it
                            // is stored, so the stored order does not depend on the map's
                            // iteration order.
                            Collections.sort<LabelPair>(units, LabelPair.EMPTY)
                            QuoteConfig.DEFAULTS.measureUnits = units
                        }
                    }

                    // Location options set areaNames. Only each entry's label is stored, wrapped
                    // in a Wrapper.
                    statusArr = dataObj.optJSONArray("make_ready_quote_locations")
                    if (statusArr != null && statusArr.length() > 0) {
                        var option: JSONObject?
                        val units = ArrayList<Wrapper>()
                        for (i in 0 until statusArr.length()) {
                            option = statusArr.optJSONObject(i)
                            if (option != null) {
                                var label = ""
                                if (!option.isNull("label"))
                                    label = option.optString("label")

                                var slug = ""
                                if (!option.isNull("slug"))
                                    slug = option.optString("slug")

                                units.add(Wrapper(label))
                            }

                            if (!units.isEmpty()) {
                                // The assignment repeats on every iteration but stores the same
                                // list object each time, so the config ends up with the full list.
                                // If no entry is an object, the earlier areaNames remains.
                                QuoteConfig.DEFAULTS.areaNames = units
                            }
                        }
                    }

                    // Heat-kit options keep both label and slug in each ApplianceAttribute.
                    // Entries that are not objects are skipped.
                    statusArr = dataObj.optJSONArray("heat_kit_power_options")
                    if (statusArr != null && statusArr.length() > 0) {
                        var option: JSONObject?
                        val units = ArrayList<ApplianceAttribute>()
                        for (i in 0 until statusArr.length()) {
                            option = statusArr.optJSONObject(i)
                            if (option != null) {
                                var label = ""
                                if (!option.isNull("label"))
                                    label = option.optString("label")

                                var slug = ""
                                if (!option.isNull("slug"))
                                    slug = option.optString("slug")

                                units.add(ApplianceAttribute(label, slug))
                            }

                            if (!units.isEmpty()) {
                                QuoteConfig.DEFAULTS.heatKitPowerOptions = units
                            }
                        }
                    }


                    // A missing value resets nteIncreaseApprovalMinutes to 0, and the same holds for onsiteQuoteExpireMinutes
                    // below, instead of keeping the previous setting.
                    var nteIncreaseApprovalMinutes = 0L
                    if (!dataObj.isNull("nte_increase_approval_minutes"))
                        nteIncreaseApprovalMinutes = dataObj.optLong("nte_increase_approval_minutes")

                    // The stored value is in minutes, taken as read from the reply.
                    QuoteConfig.DEFAULTS.nteIncreaseApprovalMinutes = nteIncreaseApprovalMinutes

                    var onsiteQuoteExpireMinutes = 0L
                    if (!dataObj.isNull("onsite_quote_expire_minutes"))
                        onsiteQuoteExpireMinutes = dataObj.optLong("onsite_quote_expire_minutes")

                    QuoteConfig.DEFAULTS.onsiteQuoteExpireMinutes = onsiteQuoteExpireMinutes

                    // Cabinet widths are read exactly like heat-kit options, and the previous
                    // value is kept when the array is missing or has no object entries.
                    statusArr = dataObj.optJSONArray("cabinet_width_options")
                    if (statusArr != null && statusArr.length() > 0) {
                        var option: JSONObject?
                        val units = ArrayList<ApplianceAttribute>()
                        for (i in 0 until statusArr.length()) {
                            option = statusArr.optJSONObject(i)
                            if (option != null) {
                                var label = ""
                                if (!option.isNull("label"))
                                    label = option.optString("label")

                                var slug = ""
                                if (!option.isNull("slug"))
                                    slug = option.optString("slug")

                                units.add(ApplianceAttribute(label, slug))
                            }

                            if (!units.isEmpty()) {
                                QuoteConfig.DEFAULTS.cabinetWidthOptions = units
                            }
                        }
                    }

                    // The submission limits object is optional. Without it the character and media
                    // limits in QuoteConfig are left as they were.
                    val submissionLimitsObj = dataObj.optJSONObject("job_submission_limits")
                    if (submissionLimitsObj != null) {
                        var limitObj: JSONObject?
                        statusArr = submissionLimitsObj.optJSONArray("character_limits")

                        if (statusArr != null && statusArr.length() > 0) {
                            val limits = ArrayList<SubmissionLimit>()
                            for (i in 0 until statusArr.length()) {
                                // optJSONObject yields null for an entry that is not an object,
                                // and that null is still passed to updateFromJson.
                                limitObj = statusArr.optJSONObject(i)
                                val submissionTypeLimit = SubmissionLimit()
                                // One SubmissionLimit is added per array index whatever the entry
                                // holds, so a three-entry array always yields three limits.
                                submissionTypeLimit.updateFromJson(limitObj)

                                limits.add(submissionTypeLimit)
                            }

                            if (!limits.isEmpty()) {
                                QuoteConfig.DEFAULTS.characterLimits = limits
                            }
                        }

                        statusArr = submissionLimitsObj.optJSONArray("media_limits")
                        if (statusArr != null && statusArr.length() > 0) {
                            val limits = ArrayList<SubmissionLimit>()
                            for (i in 0 until statusArr.length()) {
                                limitObj = statusArr.optJSONObject(i)
                                val submissionTypeLimit = SubmissionLimit()
                                submissionTypeLimit.updateFromJson(limitObj)

                                limits.add(submissionTypeLimit)
                            }

                            if (!limits.isEmpty()) {
                                QuoteConfig.DEFAULTS.mediaLimits = limits
                            }
                        }
                    }

                    // The observer receives only the status groups. Everything else from this
                    // reply is reached through QuoteConfig.DEFAULTS.
                    val dataWrapper = ApiResponse()
                    dataWrapper.code = 1
                    dataWrapper.payload = statusGroups
                    callback.postValue(dataWrapper)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Parses one page of jobs. Pagination data goes into a Category, and the parsed jobs
            // go into its items list.
            23 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var jobsResponseObj: JSONObject? = null
                    try {
                        jobsResponseObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (jobsResponseObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                        callback.postValue(response)
                        return
                    }

                    // "meta" is required. Without it the whole page is rejected, even if "data"
                    // holds jobs.
                    val metaObj = jobsResponseObj.optJSONObject("meta")
                    if (metaObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                        callback.postValue(response)
                        return
                    }

                    val category = Category()

                    // count holds the current page number, not the number of jobs. A missing
                    // current_page gives 0.
                    var offset = 0
                    if (!metaObj.isNull("current_page"))
                        offset = metaObj.optInt("current_page")

                    category.count = offset

                    // title holds the next-page link and stays null when "next" is absent or null.
                    // Callers can use a null title to detect the last page.
                    var nextUrl: String? = null
                    if (!metaObj.isNull("next"))
                        nextUrl = metaObj.optString("next")

                    category.title = nextUrl

                    val jobArr = jobsResponseObj.optJSONArray("data")

                    if (jobArr != null && jobArr.length() > 0) {

                        for (i in 0 until jobArr.length()) {
                            val jobObj = jobArr.optJSONObject(i)

                            if (jobObj != null) {
                                val eachJob = Job()
                                try {
                                    // parseJob fills eachJob in place, and a JSONException from it
                                    // drops only that job.
                                    ApiJsonParser.parseJob(eachJob, jobObj)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    // Skipping here means a page of 3 entries where the second
                                    // fails to parse yields 2 items. The response still reports
                                    // code 1.
                                    continue
                                }

                                category.items.add(eachJob)
                            }
                        }
                    }
                    response.code = 1
                    response.payload = category

                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Builds a PriceRange from an optional "pricing" object and an optional "contents"
            // object. Neither is required for success.
            24 -> {

                if (StatusChecker.matchesStatus(obj.code, 1)) {
                    val reply = obj.message
                    val response = ApiResponse()
                    var jsonObj: JSONObject? = null
                    try {
                        jsonObj = JSONObject(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (jsonObj == null) {
                        response.code = 2
                        response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                        callback.postValue(response)
                        return
                    }

                    val pricingJson = jsonObj.optJSONObject("pricing")

                    // This branch reads "contents", with an s, while the helper methods read
                    // "content".
                    val contentObj = jsonObj.optJSONObject("contents")

                    val range = PriceRange()

                    // Without a pricing object, amount and both estimates keep the PriceRange
                    // defaults.
                    if (pricingJson != null) {
                        if (!pricingJson.isNull("label"))
                            pricingJson.optString("label")
                        // A missing or null total_price gives 0.0. A present but non-numeric value
                        // is turned into a number by optDouble, which falls back to NaN when it
                        // cannot.
                        range.amount = if (pricingJson.isNull("total_price")) 0.0 else pricingJson.optDouble(
                                "total_price"
                        )

                        var estimateJson: JSONObject? = null

                        // The parts_labor estimate fills partsLabor and service_pricings fills
                        // servicePricings. Each is set only when present, so either one may stay unset.
                        estimateJson = pricingJson.optJSONObject("parts_labor")
                        if (estimateJson != null) {
                            val partsLabor = Estimate(estimateJson)
                            range.partsLabor = partsLabor
                        }

                        estimateJson = pricingJson.optJSONObject("service_pricings")
                        if (estimateJson != null) {
                            val servicePricings = Estimate(estimateJson)
                            range.servicePricings = servicePricings
                        }
                    }

                    if (contentObj != null) {
                        var description = ""
                        if (!contentObj.isNull("description"))
                            // The "description" text is what gets stored in the range's description.
                            description = contentObj.optString("description")

                        range.description = description
                    }

                    // Code 1 is posted even when both "pricing" and "contents" are absent, with an
                    // empty PriceRange.
                    response.payload = range
                    response.code = 1

                    callback.postValue(response)
                } else {
                    callback.postValue(obj)
                }

                return
            }
            // Types 25, 26 and 27 hand the whole response to the private helpers, which run their
            // own status check and post.
            25 -> {

                this.parseAlertContent(obj)
                return
            }
            26 -> {

                this.parseDescriptionContent(obj)
                return
            }
            27 -> {

                this.parseQuoteSettings(obj)
                return
            }
        }

        // Fallback for any request type not listed above. It parses a "content" array of
        // label/slug objects into the global AppContext.pauseReasons, and the posted response
        // carries no payload.
        if (StatusChecker.matchesStatus(obj.code, 1)) {
            // The fallback parses the reply as an object holding a "content" array.
            val reply = obj.message
            val response = ApiResponse()

            var jsonObj: JSONObject? = null

            try {
                jsonObj = JSONObject(reply)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Invalid JSON posts code 2 and returns before the global pause reasons are looked at.
            if (jsonObj == null) {
                response.code = 2
                response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
                callback.postValue(response)
                return
            }

            try {
                // A missing or empty array skips the assignment, so AppContext.pauseReasons keeps
                // its previous list.
                val array = jsonObj.optJSONArray("content")
                if (array != null && array.length() > 0) {
                    val values = ArrayList<Extras>()
                    for (i in 0 until array.length()) {
                        val temp = array.optJSONObject(i)
                        if (temp != null) {
                            val e = Extras()
                            // getString is used after the isNull check, so a missing key throws.
                            // The catch below then abandons the whole list and leaves pauseReasons
                            // unchanged.
                            e.label = if (temp.isNull("label")) "" else temp.getString("label")
                            e.slug = if (temp.isNull("slug")) "" else temp.getString("slug")

                            values.add(e)
                        }
                    }

                    // The new list replaces the old one completely, and entries that were not
                    // objects are simply left out.
                    AppContext.pauseReasons = values
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Success depends on the global list, not on this reply. A reply with no usable
            // entries still reports code 1 if an earlier call filled pauseReasons.
            if (AppContext.pauseReasons != null && AppContext.pauseReasons!!.isNotEmpty()) {
                // The posted response carries no payload. Observers read the reasons from
                // AppContext.pauseReasons.
                response.code = 1
            } else {
                response.code = 2
                response.detail = AppContext.instance.resources.getString(R.string.alert_api_invalid_response)
            }

            callback.postValue(response)
        } else {
            // A failed request keeps its original code and detail, and the global pause reasons
            // are not touched.
            callback.postValue(obj)
        }
    }


}
