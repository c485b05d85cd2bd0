/*
 * Sends one ApiRequest through Cronet and reports failures to a listener. The constructor fixes
 * the URL from the request's endpoint. send stores the listener and calls startRequest, which
 * checks connectivity, builds a request with a fixed header set and a JSON body, starts it and
 * arms a 125-second timeout on the calling thread's looper. Callbacks from the request go to
 * ViewClickListener, which is given this sender. handleResponse turns a status and body into a
 * message on the ApiRequest and notifies the listener for every status other than 200, 201 or 204.
 */
package api.request

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.measurement.b4_2 as RequestListener
import com.pelnelor.lulaprovider.core.AppContext
import java.nio.ByteBuffer
import app.brinodor.listeners.JsonFields
import org.chromium.net.UploadDataProvider
import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest
import org.json.JSONException
import org.json.JSONObject
import app.subtitle.SessionManager
import app.api2.ApiHosts
import app.util.hex.StringUtils
import unnamed.RequestError

class RequestSender(apiRequest: ApiRequest) {
    val apiRequest: ApiRequest = apiRequest

    /**
     * Receives the ApiRequest from handleResponse; it stays null until send is called, and until
     * then handleResponse notifies no one.
     */
    var listener: RequestListener? = null
    /**
     * Handler bound to the looper of the thread that last started a request; it owns the pending
     * timeout post.
     */
    var handler: Handler? = null
    /**
     * Last request built by startRequest, or null if building failed; the timeout cancels this
     * one.
     */
    var urlRequest: UrlRequest? = null

    val url: String

    val lineEnd = "\r\n"

    val twoHyphens = "--"

    val boundary = "D03FAB21-F93B-4C88-B10B-33FE430B4323"

    val bufferSize = 8096

    // Posted after a request starts; fires when no response arrived in time
    val timeoutRunnable by lazy {
        // Because the property is lazy, every access returns the same Runnable instance, which
        // removeCallbacks needs in order to match the earlier post.
        Runnable {
            urlRequest?.cancel()
        }
    }

    init {
        // An explicit apiEndPoint wins; otherwise a set api selects the job message path. The
        // joined string is passed to ApiHosts.resolve before being stored.
        url = ApiHosts.resolve("https://api.service.example/pros-api/v1" + if (apiRequest.apiEndPoint != null) apiRequest.apiEndPoint else if (apiRequest.api != null) ("/jobs/{jobId}/message") else null)
    }

    fun send(handler: RequestListener) {
        this.listener = handler
        // The request is a GET with an empty JSONObject, which serialises to "{}". That string is
        // not blank, so startRequest still attaches a body.
        startRequest(HttpMethod.GET, JSONObject())
    }

    fun startRequest(method: HttpMethod, params: JSONObject) {
        var uploadDataProvider: UploadDataProvider? = null
        // params is stored on the ApiRequest before any check, so it is there even when the call
        // fails early.
        apiRequest.params = params
        if (!AppContext.networkAvailable) {
            // When offline, the request is never built; status 15001 is recorded and reported
            // through handleResponse with NO_CONNECTION.
            apiRequest.httpStatusCode = 15001
            handleResponse(null, RequestError.NO_CONNECTION, 15001)
        } else {
            val device = Build.MANUFACTURER + ' ' + Build.MODEL
            val cronetEngine = AppContext.cronetEngine
            var request: UrlRequest? = null
            if (cronetEngine != null) {
                val executor = AppContext.executor
                val builder = cronetEngine.newUrlRequestBuilder(
                    url,
                    ViewClickListener(this),
                    executor
                )
                // Every builder step is null-checked; if any step returns null, request stays null
                // and the failure path below reports status 504.
                if (builder != null) {
                    val builder2 = builder.addHeader("Content-Type", "application/json")
                    if (builder2 != null) {
                        val builder3 = builder2.addHeader("Accept", "application/json")
                        if (builder3 != null) {
                            val builder4 = builder3.addHeader("Connection", "close")
                            if (builder4 != null) {
                                val builder5 = builder4.addHeader("Device-Type", "Mobile")
                                if (builder5 != null) {
                                    val builder6 = builder5.addHeader("Device-Os", "Android")
                                    if (builder6 != null) {
                                        val builder7 = builder6.addHeader("Device-Name", device)
                                        if (builder7 != null) {
                                            val builder8 = builder7.addHeader("Device-App-Version", "1.0.154")
                                            if (builder8 != null) {
                                                val builder9 = builder8.addHeader("X-App-Version", "1.0.154")
                                                if (builder9 != null) {
                                                    val builder10 = builder9.addHeader("app-build-version", "7360")
                                                    if (builder10 != null) {
                                                        val builder11 =
                                                            builder10.addHeader("Os-Version", Build.VERSION.RELEASE)
                                                        if (builder11 != null) {
                                                            val builder12 = builder11.addHeader("source", "Android")
                                                            if (builder12 != null) {
                                                                SessionManager.getInstance()
                                                                val builder13 =
                                                                    builder12.addHeader("preference_lula_device_id", SessionManager.getDeviceId(AppContext.context))
                                                                if (builder13 != null) {
                                                                    SessionManager.getInstance()
                                                                    val builder14 = builder13.addHeader("luldid", SessionManager.getDeviceId(
                                                                        AppContext.context))
                                                                    if (builder14 != null) {
                                                                        SessionManager.getInstance()
                                                                        val builder15 = builder14.addHeader(
                                                                            "Authorization", "Bearer " +
                                                                                    SessionManager.getLoginToken(
                                                                                AppContext.context
                                                                            )
                                                                        )
                                                                        if (builder15 != null) {
                                                                            // X-Socket-ID is sent only for SEND_MESSAGE requests
                                                                            // and only when AppContext.socketId is non-null and
                                                                            // not blank. Cronet's builder returns itself from
                                                                            // addHeader, so the result can be dropped.
                                                                            if (apiRequest.api == MessageAction.SEND_MESSAGE) {
                                                                                val socketId = AppContext.socketId
                                                                                if (socketId != null && !StringUtils.isBlank(socketId)) {
                                                                                    builder15.addHeader(
                                                                                        "X-Socket-ID",
                                                                                        AppContext.socketId
                                                                                    )
                                                                                }
                                                                            }
                                                                            val builder16 =
                                                                                builder15.setHttpMethod(
                                                                                method.name)
                                                                            if (builder16 != null) {
                                                                                val builder17 =
                                                                                    builder16.setPriority(0)
                                                                                if (builder17 != null) {
                                                                                    // The body is the UTF-8 bytes of params.toString();
                                                                                    // a blank string leaves uploadDataProvider null.
                                                                                    val str = params.toString()
                                                                                    if (!StringUtils.isBlank(str)) {
                                                                                        val bytes: ByteArray =
                                                                                            str.toByteArray()
                                                                                        val buffer = ByteBuffer.wrap(bytes)
                                                                                        val body: ByteArray
                                                                                        // ByteBuffer.wrap gives an array-backed buffer, so
                                                                                        // its backing array, holding the same bytes, is
                                                                                        // used. The copy branch handles a buffer without
                                                                                        // one.
                                                                                        if (buffer.hasArray()) {
                                                                                            body = buffer.array()
                                                                                        } else {
                                                                                            body = ByteArray(buffer.remaining())
                                                                                            buffer.get(body)
                                                                                        }
                                                                                        uploadDataProvider =
                                                                                            UploadDataProviders.create(body)
                                                                                    }
                                                                                    val builder18 =
                                                                                        builder17.setUploadDataProvider(uploadDataProvider, executor)
                                                                                    if (builder18 != null) {
                                                                                        request = builder18.build()
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // urlRequest is replaced even with null, so a timeout still pending from an earlier
            // start finds nothing to cancel after a failed build.
            urlRequest = request
            if (request == null) {
                // A null request is reported as REQUEST_FAILED with status 504, and no timeout is
                // armed.
                handleResponse(null, RequestError.REQUEST_FAILED, 504)
                return
            }
            request.start()
            // A timeout left from an earlier start is removed first, so only one is pending per
            // sender.
            val currentHandler = handler
            if (currentHandler != null) {
                currentHandler.removeCallbacks(timeoutRunnable)
                handler = null
            }
            // Without a looper on the calling thread, no Handler is made, handler stays null and
            // the request runs with no timeout. Otherwise timeoutRunnable fires 125000 ms (125 s)
            // later and cancels urlRequest.
            Looper.myLooper()?.let {
                Handler(it).also {
                    handler = it
                    it.postDelayed(timeoutRunnable, 125000L)
                }
            }
        }
    }

    /**
     * Returns true only for 200, 201 and 204, leaving the ApiRequest untouched and the listener
     * uncalled. Any other status yields false after the message is updated and the listener
     * notified. For example, 404 with body {"message":"Not found"} passes "Not found" to
     * RequestError.updateMessage, stores the body in response, then calls listener.r. httpStatus
     * itself is not written to the ApiRequest here.
     */
    fun handleResponse(json: String?, responseType: RequestError?, httpStatus: Int): Boolean {
        if (httpStatus == 200 || httpStatus == 201 || httpStatus == 204) {
            return true
        }

        try {
            if (json != null) {

                RequestError.updateMessage(apiRequest, JsonFields.stringValue("message", JSONObject(json)))
                apiRequest.response = json
            } else {
                // Without a body the message is reset to null whatever responseType is, since both
                // branches make the same call.
                if (responseType != null) {
                    RequestError.updateMessage(apiRequest, null)
                } else {
                    RequestError.updateMessage(apiRequest, null)
                }
            }

            listener?.r(apiRequest)
        } catch (e: JSONException) {
            // A body that is not valid JSON reaches the listener before the message is reset to
            // null, and response keeps its previous value.
            listener?.r(apiRequest)
            e.printStackTrace()

            RequestError.updateMessage(apiRequest, null)
        }

        return false
    }
}
