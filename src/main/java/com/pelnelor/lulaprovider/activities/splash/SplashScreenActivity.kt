/*
 * Runs the launch screen. It reads push and deep-link extras, runs a profile load through a tagged
 * ProfileLoadTaskFragment, and drives a progress bar whose animations and load callbacks must both
 * finish before the next step. onStart sets nextStep to 1 when there is no stored login, or to 2
 * while the load runs. The callbacks set it to 3 on success or to 1 with errorMessage on failure.
 * The completion animation starts from a callback only when readyToProceed is already true, and
 * onStop cancels the animators and sets stopped so late callbacks are ignored. openLogin passes
 * errorMessage and any push payload on to LoginActivity.
 */
package com.pelnelor.lulaprovider.activities.splash

import app.config.FeatureFlags
import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import animation.CompletionAnimatorListener
import app.api.QuoteConfig
import app.api.ResponseParser
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.login.LoginActivity
import app.analytics.BaseActivity
import app.analytics.ResultDispatcher
import app.media4.ExtendedMediaViewModel
import app.availability.model.InvalidResponse
import app.api2.ApiClient
import app.jobs3.IntercomRequestCallback
import app.splash.SplashAnimatorListener
import app.tasks3.ProfileLoadCallbacks
import app.tasks3.ProfileLoadTaskFragment

class SplashScreenActivity : BaseActivity(), ProfileLoadCallbacks {
    lateinit var viewModel: ExtendedMediaViewModel
    lateinit var progressBar: ProgressBar
    /**
     * Runs the first, long animation. It is cancelled in onStop.
     */
    var loadingAnimator: ObjectAnimator? = null
    /**
     * Runs the final sweep to 100 started by startProgressAnimation. It is also cancelled in
     * onStop.
     */
    var completionAnimator: ObjectAnimator? = null

    var errorMessage: String? = null
    /**
     * Set to 1, 2 or 3 by onStart and the load callbacks.
     */
    @JvmField var nextStep: Int = 0
    lateinit var providerTask: ProfileLoadTaskFragment
    var stopped = false
    /**
     * Cleared by animateProgress. The load callbacks start the completion sweep only when it is
     * true, so a load that finishes early only records nextStep.
     */
    @JvmField var readyToProceed = false

    var pushExtra = false
    var notificationId: Long = -1
    var notificationIdText: String? = null
    var status: String? = null
    var type: String? = null
    var webViewUrl: String? = null
    var customTitle: String? = null
    var customMessage: String? = null
    var notificationUuid: String? = null

    /**
     * Reads the push extras into fields. Any exception, such as a non-numeric id string from
     * toLong, is caught and printed, which leaves the fields set before it unchanged.
     */
    fun readIntentExtras(intent: Intent?) {
        try {
            notificationId = intent!!.getLongExtra("id", -1)
            // The id may arrive as a long or as a string. For example, a string "42" becomes 42L,
            // while a missing id stays -1.
            if (notificationId == -1L) {
                val idStr = intent.getStringExtra("id")
                if (!TextUtils.isEmpty(idStr)) {
                    notificationId = idStr!!.toLong()
                }
            }
            notificationIdText = intent.getStringExtra("notification_id")
            status = intent.getStringExtra("status")
            pushExtra = intent.getBooleanExtra("push_extra_boolean", false)
            // The flag may also arrive as the string "true", which is parsed when the boolean
            // extra is absent or false.
            if (!pushExtra) {
                val pushExtraRaw =
                    intent.getStringExtra("push_extra_boolean")
                if (!TextUtils.isEmpty(pushExtraRaw)) {
                    pushExtra = java.lang.Boolean.parseBoolean(pushExtraRaw)
                }
            }
            type = intent.getStringExtra("type")
            // For onsite-quote-approved, a non-empty child_job_id replaces the id read above.
            if (type != null && type == "onsite-quote-approved") {
                val stringExtra = intent.getStringExtra("child_job_id")
                if (!TextUtils.isEmpty(stringExtra)) {
                    notificationId = stringExtra!!.toLong()
                }
            }
            if (type != null) {
                when (type) {
                    "global" -> {
                        customTitle = intent.getStringExtra("custom_title")
                        customMessage = intent.getStringExtra("custom_message")
                        notificationUuid = intent.getStringExtra("notification_uuid")
                    }
                    "global_web_view" -> {
                        customTitle = intent.getStringExtra("custom_title")
                        webViewUrl = intent.getStringExtra("web_view_url")
                        notificationUuid = intent.getStringExtra("notification_uuid")
                    }
                    "appliance_store" -> {
                        notificationUuid = intent.getStringExtra("notification_uuid")
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Animates from the current progress to 100 in one second. From 85 that is 15 points in 1000
     * ms.
     */
    fun startProgressAnimation() {
        completionAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, 100)
        completionAnimator!!.duration = 1000
        completionAnimator!!.interpolator = LinearInterpolator()
        completionAnimator!!.addListener(CompletionAnimatorListener(1, this))
        completionAnimator!!.start()
    }

    /**
     * With true (the load has started), it goes 0 to 85 in 3 s and leaves room for
     * startProgressAnimation. Otherwise it runs 0 to 100 in 6 s.
     */
    fun animateProgress(doneNetwork: Boolean) {
        readyToProceed = false

        val targetProgress = if (doneNetwork) 85 else 100
        val duration = if (doneNetwork) 3000 else 6000

        loadingAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, targetProgress)
        loadingAnimator!!.duration = duration.toLong()
        loadingAnimator!!.interpolator = LinearInterpolator()
        loadingAnimator!!.addListener(SplashAnimatorListener(this, doneNetwork))
        loadingAnimator!!.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ExtendedMediaViewModel::class.java]

        readIntentExtras(intent)

        FeatureFlags.enabled = true

        progressBar = findViewById<View>(R.id.id_progress_seek_bar) as ProgressBar
        // Looking up the fragment by tag reuses an existing one when the activity is recreated, so
        // only one load fragment exists. It is added with container id 0, so it shows no view.
        var fragment = supportFragmentManager.findFragmentByTag("get_provider_task_fragment") as ProfileLoadTaskFragment?

        if (fragment == null) {
            fragment = ProfileLoadTaskFragment()
            providerTask = fragment
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(0, providerTask, "get_provider_task_fragment")
            fragmentTransaction.commit()
        } else {
            providerTask = fragment
        }

        QuoteConfig.DEFAULTS.clearCaches()

        // Resets the stored referral code.
        preferences.edit().putString("referral_code_from_share", "").apply()

        val intent = this@SplashScreenActivity.intent
        val appData = intent.data
        // For a deep link, metadata is requested for the link's last path segment, but only when
        // the network check passes.
        if (appData != null) {
            val siteName = appData.toString()
            val pathSegment = appData.lastPathSegment
            val lastPathSegment = appData.lastPathSegment
            if (checkNetwork(true)) {
                showProgress()

                val callbackController = IntercomRequestCallback(2)
                val liveData = MutableLiveData<InvalidResponse>()
                ApiClient("https://api.provider.example/api/dynamic-links/metadata/" + lastPathSegment,
                    "GET").sendAsync(
                    null,
                    ResponseParser(callbackController, liveData, 21)
                )
                liveData.observe(this, ResultDispatcher(12, this))
            }
        }

        // On API 33 and above, notification permission must be requested at runtime, here with
        // request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
            }
        }
    }

    /**
     * Replacing the activity intent matters because openLogin reads activity.intent, not the
     * fields.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readIntentExtras(intent)
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // Cleared so load callbacks that arrive after a restart are handled again.
        stopped = false

        // Either a missing login flag or an empty token sends the flow to step 1.
        if (!preferences.getBoolean("preference_has_login", false)) nextStep =
            1
        else if (TextUtils.isEmpty(
                preferences.getString(
                    "preference_login_token",
                    ""
                )
            )
        ) nextStep = 1
        else {
            // Returns early so that only the shorter, 85% animation runs while the load is in
            // flight.
            if (checkNetwork(false)) {
                animateProgress(true)
                nextStep = 2
                providerTask.startTask()
                return
            } else {
                // Offline, errorMessage is set and the full 6-second animation below runs.
                errorMessage = resources.getString(R.string.alert_network_error)
            }
        }

        animateProgress(false)
    }

    override fun onStop() {
        super.onStop()
        // Listeners are removed before cancel, because cancel would otherwise notify them and
        // could move the flow forward while stopped.
        progressBar.clearAnimation()
        loadingAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }

        completionAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }

        stopped = true
    }

    /**
     * Ignored after onStop. Otherwise it records step 3 and starts the final sweep if the first
     * animation has already finished.
     */
    override fun onSuccess(nActiveJobs: InvalidResponse) {
        if (stopped) return

        nextStep = 3
        if (readyToProceed) startProgressAnimation()
    }

    /**
     * Same gating as onSuccess, but it keeps the error detail and falls back to step 1.
     */
    override fun onFailure(result: InvalidResponse) {
        if (stopped) return

        errorMessage = result.detail
        nextStep = 1
        if (readyToProceed) startProgressAnimation()
    }

    /**
     * Handled exactly like onFailure.
     */
    override fun onNotificationResult(result: InvalidResponse) {
        if (stopped) return

        errorMessage = result.detail
        nextStep = 1
        if (readyToProceed) startProgressAnimation()
    }

    companion object {
        @JvmStatic
        fun openLogin(activity: SplashScreenActivity) {
            activity.preferences.edit().putBoolean("working_job_initial", true).apply()

            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("intent_login_fail", activity.errorMessage)

            // The id is re-read from activity.intent because the load may have failed before the
            // fields were used. A bad id string keeps -1, so no push extras are copied.
            var extraId = activity.intent.getLongExtra("id", -1)
            if (extraId == -1L) {
                // Push payloads may carry the id as a string
                val parsePushIdStr = activity.intent.getStringExtra("id")
                try {
                    if (!TextUtils.isEmpty(parsePushIdStr)) {
                        extraId = parsePushIdStr!!.toLong()
                    }
                } catch (e: java.lang.NumberFormatException) {
                    e.printStackTrace()
                }
            }

            if (extraId != -1L) {
                intent.putExtra("push_extra_boolean", true)
                intent.putExtra("id", extraId)
                intent.putExtra(
                    "type",
                    activity.intent.getStringExtra("type")
                )
                intent.putExtra(
                    "status",
                    activity.intent.getStringExtra("status")
                )
                intent.putExtra(
                    "notification",
                    activity.intent.getStringExtra("notification")
                )
                intent.putExtra(
                    "notification_id",
                    activity.intent.getStringExtra("notification_id")
                )
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
