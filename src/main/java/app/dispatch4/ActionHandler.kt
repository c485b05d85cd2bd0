/*
 * ActionHandler is a multi-role callback object: each entry point casts the untyped owner and
 * payload slots to the type it expects, so whoever builds an instance must fill those slots to
 * match the callbacks it will receive. The popup callbacks treat owner as a popup to dismiss and
 * payload as the screen to act on. The photo callbacks treat owner as a pause-photo host and
 * payload as a ViewHolder. The rate-text getters read RateInfo from either slot. Chat sending
 * posts a JSON body via ApiCall, and status updates launch on the CoroutineScope that the
 * ChatDataSource constructor puts in payload. A slot holding the wrong type throws
 * ClassCastException at the cast.
 */
package app.dispatch4

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.speech.SpeechRecognizer
import android.util.Pair
import android.util.Range

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.analytics.BaseActivity as EventSource
import analytics.AnalyticsEvent as TrackingTarget

import api.RemoteInvocation

import appliance.AppliancePopupListener




import app.media2.MediaDatabase as ChatDataSource

import chatsend.MessageStatusTask
import chatsend.SendMessageCallback

import chatui.SendErrorListener
import chatui.SendListener

import checks.Assertions

import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.zzb
import com.google.android.gms.location.zzo
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext


import core.UriFiles

import dates.DateFormats

import app.availability.model.LocationAppliance as ApplianceData
import app.availability.model.Money as RateInfo


import geometry.Rects


import http.UrlEncoding

import app.resources.StringResolver as Localizer

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.Objects

import jobpause.PausePhotoHost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


import com.google.android.gms.location.ActivityRecognitionClient
import location.BinderProxyBase
import location.DirectExecutor
import location.ListenerHolderSupplier
import location.ParcelWriter


import app.db.entities.Message as ChatMessage

import models.PhotoItem

import api.request.RequestSender as ApiCall
import api.request.ApiRequest
import api.request.MessageStatus as ApiState
import api.request.HttpMethod

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import photos.PhotoActionListener

import app.media3.AppPopupWindow as AppliancePopup
import app.media3.HvacAddDetailsDialog as HvacPopup
import popups.HvacPopupListener



import app.api.QuoteConfig as PhotoSession



import strings.Messages

import tagmanager.Logging
import tagmanager.ServiceUnavailableException

import tasks.CompletionSource

import text.StringBuilders

import app.format.JobFormatter as Helpers

/**
 * Within this class, kind is read only by the single-Int constructor to choose default slot
 * contents; the Boolean primary parameter is never read.
 */
class ActionHandler(val kind:Int, ignored: Boolean):HvacPopupListener,AppliancePopupListener,PhotoActionListener{

    /**
     * Holds one of several per-use objects depending on the constructor or caller, such as
     * RateInfo, ViewHolder, an activity, a CoroutineScope, an EventSource or an ArrayList.
     */
    @JvmField
    var payload:Any? = null

    /**
     * Counterpart slot to payload, such as a popup, PausePhotoHost, RateInfo, ChatDataSource or
     * list, chosen by the same use.
     */
    @JvmField
    var owner:Any? = null

    constructor(kind: Int, owner:Any?):this(kind, false){
        this.owner = owner
        this.payload = null
    }

    constructor(kind: Int, owner: Any?, payload: Any?):this(kind, false){
        this.owner = owner
        this.payload = payload
    }

    /**
     * The argument order differs from the other constructors: the source goes into payload, not
     * owner.
     */
    constructor(source: EventSource, owner: Any?, kind: Int):this(kind, false){
        this.payload = source
        this.owner = owner
    }

    /**
     * The Boolean is not read; this always yields kind 22 with both slots null.
     */
    constructor(flag: Boolean):this(22, false)

    /**
     * Kind 5 gets two empty string lists, kind 24 gets an empty list in owner only, and every
     * other kind leaves both slots null.
     */
    constructor(kind: Int):this(kind, false){
        when(kind){
            5->{
                this.owner = ArrayList<String>()
                this.payload = ArrayList<String>()
            }
            24->{
                this.owner = ArrayList<Any?>()
            }
        }
    }

    constructor(dataSource: ChatDataSource):this(4, false){
        this.owner = dataSource
        // The Main-dispatcher scope stored here is what updateMessageStatus launches into, so only
        // instances built this way can update status.
        this.payload = CoroutineScope(Dispatchers.Main)
    }

    /**
     * Returns "" when payload is null; otherwise the formatted amount plus the localized per-hour
     * suffix, for example "25.00" followed by that suffix.
     */
    fun getAdditionalHourText(): String {
        if ((payload as RateInfo?) == null) {
            return ""
        }
        return Helpers.formatAmount((payload as RateInfo).amount) + " " + Localizer.getInstance().getString(R.string.job_list_item_each_addtl_hr)
    }

    /**
     * Same shape as getAdditionalHourText but reads owner and appends the minimum-hour suffix.
     */
    fun getMinimumHourText(): String {
        if ((owner as RateInfo?) == null) {
            return ""
        }
        return Helpers.formatAmount((owner as RateInfo).amount) + " " + Localizer.getInstance().getString(R.string.job_list_item_min_hr)
    }

    override fun onPolicy() {
        if ((owner as PausePhotoHost?) != null) {
            // The row index comes from the ViewHolder in payload rather than from a parameter.
            val position = (payload as ViewHolder).getPosition()
            var activissa: JobPauseActivity = (owner as PausePhotoHost).activity

            // Guards against a stale position after the list shrank; an out-of-range position does
            // nothing.
            if ((activissa.adapter!!.items.size > position)) {

                val model = activissa.adapter!!.items[position] as PhotoItem?
                if(model!=null){
                    // XOR with true flips the flag, so false becomes true and true becomes false.
                    model.selected = true.xor(model.selected)
                    // Redraws only the toggled row instead of the whole list.
                    activissa.adapter!!.notifyItemChanged(position)
                }

            }
        }

    }
    override fun onPhotoSelected(position:Int) {

        if ((owner as PausePhotoHost?) != null) {
            (payload as ViewHolder).getPosition()
            var activissa: JobPauseActivity = (owner as PausePhotoHost).activity
            // Dictation is stopped before the pager opens so the recognizer does not keep
            // listening behind it.
            val recognizer: SpeechRecognizer? = activissa.speechRecognizer
            if (recognizer != null) {
                recognizer.stopListening()
            }

            val photoUrls = activissa.viewModel.pauseNote.attachments
            // Uses the position argument, not the holder's; a position at or past the attachment
            // count opens nothing.
            if (photoUrls != null && photoUrls.size > position) {

                val report = activissa.viewModel.pauseNote
                if (report != null && report.attachments != null && report.attachments.isNotEmpty()) {
                    // The pager list is shared through the static DEFAULTS object as well as the
                    // intent extra.
                    PhotoSession.DEFAULTS.pagerPhotos = activissa.viewModel.pauseNote.attachments
                }
                val intent = Intent(activissa, PhotosPagerActivity::class.java)
                intent.putExtra("isTusUpload", false)
                intent.putExtra("intent_images_url", activissa.viewModel.pauseNote.attachments)
                intent.putExtra("intent_selected_image", position)
                intent.putExtra("intent_image_quote", 275)

                // The result returns through the activity's photoLauncher callback.
                activissa.photoLauncher.launch(intent)
            }
        }
    }

    override fun onPhotoRemoved(position:Int) {}

    /**
     * Closes the appliance popup, logs the save, then moves the screen on to its next step.
     */
    override fun onSaved() {

        (owner as AppliancePopup).dismiss()
        TrackingTarget.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "APPLIANCE SAVED")

        var activityObj = (payload as ApplianceDetailsActivity)

        activityObj.continueToNextScreen()

    }

    /**
     * Resets the form for another appliance by clearing the draft, the text fields, the
     * attributes, the photo lists and the uploads. The adapter is refreshed and populateForm runs
     * only after that, so the UI redraws from the emptied state.
     */
    override fun onConfirm() {

        (owner as AppliancePopup).dismiss()
        TrackingTarget.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "APPLIANCE ADD MORE")
        (payload as ApplianceDetailsActivity).viewModel.draft   = null
        (payload as ApplianceDetailsActivity).viewModel.fallbackId       = ""

        (payload as ApplianceDetailsActivity).applianceTypeView.setText("")
        (payload as ApplianceDetailsActivity).builtYearView.setText("")
        (payload as ApplianceDetailsActivity).viewModel.applianceDetails!!.attributes.clear()

        ((payload as ApplianceDetailsActivity).viewModel.appliancePhotos.value as ArrayList<*>).clear()
        ((payload as ApplianceDetailsActivity).viewModel.serialPhotos.value as ArrayList<*>).clear()
        (payload as ApplianceDetailsActivity).viewModel.pendingPhotos.clear()

        (payload as ApplianceDetailsActivity).viewModel.applianceDetails = ApplianceData()

        (payload as ApplianceDetailsActivity).mediaProgressView.reset()
        (payload as ApplianceDetailsActivity).mediaProgressView.setProgressViewShown(false)

        (payload as ApplianceDetailsActivity).viewModel.pendingUploads!!.clear()

        (payload as ApplianceDetailsActivity).photoAdapter.notifyDataSetChanged()

        (payload as ApplianceDetailsActivity).populateForm()

    }

    /**
     * Only dismisses and logs; the screen is left as it is.
     */
    override fun onHvacLater(option: Int) {
        (owner as HvacPopup).dismiss()
        TrackingTarget.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "HVAC_FINISH_LATER_CLICKED")
    }

    /**
     * After dismissing, applies the HVAC-from-close selection on the progress screen, then logs.
     */
    override fun onHvacAddNow(option: Int) {
        (owner as HvacPopup).dismiss()
        (payload as JobProgressActivity).applySelection("HVAC_FROM_CLOSE", false)
        TrackingTarget.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "ADD_HVAC_DETAILS_NOW_CLICK")
    }

    override fun onCloseClicked() {
        (owner as HvacPopup).dismiss()
        TrackingTarget.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "HVAC_POPUP_CLOSE_CLICKED")

    }
    /**
     * Cancelling still advances the appliance screen, just as onSaved does, but without logging.
     */
    override fun onCancel() {

        (owner as AppliancePopup).dismiss()
        (payload as ApplianceDetailsActivity).continueToNextScreen()

    }

    /**
     * Sets LOADING first, then builds a body with the message id, a UTC creation time and, only
     * when the text is non-blank, the message. Each attachment is resolved to a file through
     * UriFiles with the given reference. When that file is null, org.json drops the null size and
     * file_name keys. A JSONException ends the loop, keeping items already added. The POST result
     * reaches the listeners through SendMessageCallback.
     */
    fun sendMessage(apiRequest: ApiRequest, message: ChatMessage, reference: WeakReference<*>, sendListener: SendListener, errorListener: SendErrorListener) {
        val attachments = message.mediaList
        apiRequest.apiState?.value = ApiState.LOADING
        val body = JSONObject()
        body.put("message_reference_id", message.messageID)
        body.put("created_on", DateFormats.format(message.createdAt, "yyyy-MM-dd HH:mm:ss", "UTC"))
        if (message.messageText?.takeUnless { it.isBlank() } != null) {
            body.put("message", message.messageText)
        }
        attachments.isEmpty()
        val array = JSONArray()
        try {
            for (attachment in attachments) {
                val uri = Uri.parse(attachment.mediaPath)
                val file = UriFiles.toFile(reference, uri!!)
                val item = JSONObject()
                item.put("media_id", attachment.mediaUUID)
                item.put("size", file?.absoluteFile?.length())
                item.put("mime_type", attachment.mimeType)
                item.put("file_name", file?.name)
                array.put(item)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The attachments array is always sent, even when it is empty.
        body.put("attachments", array)
        val call = ApiCall(apiRequest)
        call.listener = SendMessageCallback(this, sendListener, message, errorListener)
        call.startRequest(HttpMethod.POST, body)
    }

    /**
     * Requires payload to be the CoroutineScope from the ChatDataSource constructor; any other
     * payload fails at the cast.
     */
    fun updateMessageStatus(status: Int, messageID: String) {
        (payload as CoroutineScope).launch(block = MessageStatusTask(this, status, messageID, null, 1))
    }

}
