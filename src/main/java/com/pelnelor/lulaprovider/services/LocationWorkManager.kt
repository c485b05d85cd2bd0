package com.pelnelor.lulaprovider.services

import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import callbacks.PingCallback
import com.pelnelor.lulaprovider.core.AppContext
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import app.util6.JobUtils
import app.subtitle.SessionManager as PrefsManager
import app.api2.ApiClient as ApiRequest

open class LocationWorkManager(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    val contextRef = WeakReference(context)

    final override fun doWork(): Result {
        val prefsManager = PrefsManager.getInstance()
        val context: Context = AppContext.instance
        val deviceToken = PrefsManager.getDeviceId(context)
        // Without a device token, the ping is skipped but the worker still reschedules itself.
        if (!TextUtils.isEmpty(deviceToken)) {
            val jsonObject: JSONObject = JSONObject()
            JobUtils.putLocationFields(jsonObject)
            JobUtils.putLocationPermissionInfo(contextRef.get()!!, jsonObject)
            try {
                jsonObject.put(
                    "push_notification_allowed",
                    NotificationManagerCompat.from(contextRef.get()!!).areNotificationsEnabled()
                )
            } catch (e: JSONException) {
                // A failed put is only logged. The ping is still sent without that field.
                e.printStackTrace()
            }
            PrefsManager(2)
            ApiRequest(
                "https://api.service.example/pros-api/v1/ping",
                "POST"
            )
                .execute(jsonObject, PingCallback())
        }

        // Reschedule this worker to run again in a minute
        val oneTimeWorkRequest =
            OneTimeWorkRequest.Builder(LocationWorkManager::class.java).setInitialDelay(60L, TimeUnit.SECONDS)
                .build()
        // This throws if the context held by the weak reference has been collected. In that case
        // the next run is never enqueued.
        WorkManager.getInstance(contextRef.get()!!)
            .enqueue(oneTimeWorkRequest)

        return Result.success()
    }
}
