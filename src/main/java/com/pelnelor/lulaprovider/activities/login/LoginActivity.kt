/*
 * Runs the login screen and what follows a sign-in. onCreate inflates the layout, attaches the
 * three button listeners, prefills the email, and finds or adds three headless task fragments by
 * tag. onSuccess(response) saves the session from the Settings payload and the typed email, then
 * requests the Firebase messaging token. The notification results record
 * is_notification_registered in preferences. onSuccess() and onFailure() then call navigateToHome,
 * which starts HomeActivity and closes this screen, while onNotificationResult stays here and
 * shows the message.
 */
package com.pelnelor.lulaprovider.activities.login

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseActivity
import app.config.FeatureFlags
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Settings
import app.location.internal.ItemClickListener
import app.media4.BasicMediaViewModel
import app.pusher.PusherManager
import app.tasks3.JobDetailCallbacks
import app.tasks3.JobDetailTaskFragment
import app.tasks3.NotificationCallbacks
import app.tasks3.NotificationTaskFragment
import app.tasks3.ProfileLoadCallbacks
import app.tasks3.ProfileLoadTaskFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import listeners.LoginClickListener as ViewClickListener
import app.subtitle.SessionManager

class LoginActivity : BaseActivity(), JobDetailCallbacks, NotificationCallbacks,
    ProfileLoadCallbacks {

    lateinit var usernameEditText: EditText
    lateinit var passwordEditText: EditText
    @JvmField var loginTaskFragment: JobDetailTaskFragment? = null
    var registerNotificationFragment: NotificationTaskFragment? = null
    @JvmField var getProviderTaskFragment: ProfileLoadTaskFragment? = null
    @JvmField var viewModel: BasicMediaViewModel? = null
    /**
     * Each listener is built once per activity instance from the activity and a distinct index;
     * onCreate attaches these same objects to the sign-in, become-provider and trouble-signing-in
     * buttons.
     */
    val signInClickListener = ViewClickListener(this, 0)
    val becomeProviderClickListener = ViewClickListener(this, 1)
    val troubleSignInClickListener = ViewClickListener(this, 2)

    /**
     * Unlike the no-argument onFailure, this path does not navigate: it clears the flag, dismisses
     * progress and shows the response detail in an OK dialog, leaving the user on the login
     * screen.
     */
    override fun onNotificationResult(response: ApiResponse) {
        preferences.edit().putBoolean("is_notification_registered", false).apply()
        dismissProgress()
        showOkDialog(response.detail)
    }

    // Notification
    override fun onSuccess() {
        // The flag is written before navigateToHome, which finishes this activity.
        preferences.edit().putBoolean("is_notification_registered", true).apply()
        dismissProgress()
        navigateToHome()
    }

    override fun onFailure() {
        // A failed registration still leads home; only the stored flag differs from onSuccess().
        preferences.edit().putBoolean("is_notification_registered", false).apply()
        dismissProgress()
        navigateToHome()
    }

    /**
     * The session is saved only when a payload is present, but the token request below runs in
     * either case.
     */
    override fun onSuccess(response: ApiResponse) {
        val payload = response.payload
        if (payload != null) {
            payload as Settings
            // A non-positive id is stored as 0, so saveLogin always receives a non-negative id; an
            // empty or null description becomes "".
            val userId = payload.id.takeIf { it > 0 } ?: 0L
            val deviceId = payload.description.takeIf { !it.isNullOrEmpty() } ?: ""
            val sessionManager = SessionManager.getInstance()
            // The email saved with the session is whatever is in the username field when this
            // callback runs, not a value from the response.
            val userEmail = usernameEditText.text.toString()
            sessionManager.saveLogin(this, userEmail, userId, deviceId)
        }
        // Progress is not dismissed here; the token result goes to the listener built with index
        // 23 and this activity.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(ItemClickListener(23, this))
    }

    override fun onFailure(response: ApiResponse) {
        showErrorDialog(response.detail, false)
        dismissProgress()
    }

    /**
     * Shared end point of both no-argument notification callbacks. Tracking, the Pusher
     * connection, the LOGIN event and the working_job_initial flag all happen before HomeActivity
     * starts.
     */
    fun navigateToHome() {
        trackUserProperties()
        PusherManager.connect()

        AppContext.logEvent(null, "LOGIN")
        preferences.edit().putBoolean("working_job_initial", true)
            .apply()
        val intentHome = Intent(this@LoginActivity, HomeActivity::class.java)
        // Push details are forwarded only when this activity was itself started with
        // push_extra_boolean true; id defaults to -1 when absent, and the string extras may be
        // null.
        if (intent.getBooleanExtra("push_extra_boolean", false)) {
            intentHome.putExtra("push_extra_boolean", true)
            intentHome.putExtra("id", intent.getLongExtra("id", -1))
            intentHome.putExtra("type", intent.getStringExtra("type"))
            intentHome.putExtra("status", intent.getStringExtra("status"))
            intentHome.putExtra("notification_id", intent.getStringExtra("notification_id"))
        }
        startActivity(intentHome)
        // Finishing takes the login screen off the back stack, so Back from HomeActivity does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(
            savedInstanceState
        )
        setContentView(R.layout.activity_login)
        // When the flag is off, only the layout is shown; the view model, fields, task fragments
        // and listeners stay unset.
        if (!FeatureFlags.enabled) return
        viewModel = ViewModelProvider(this).get(BasicMediaViewModel::class.java)
        usernameEditText = findViewById(R.id.id_login_username_text)
        passwordEditText = findViewById(R.id.id_login_password_text)
        val signInBtn = findViewById<AppButton>(R.id.id_signin_text)
        val becomeServiceProvider = findViewById<AppButton>(R.id.id_become_provider_text)
        val troubleSignIn = findViewById<AppButton>(R.id.id_trouble_sign_text)

        // A failure message passed in the intent is shown on creation; a missing or empty value
        // shows nothing.
        if (intent.extras != null) {
            val loginFailMessage = intent.extras!!.getString("intent_login_fail", "")
            if (!loginFailMessage.isNullOrEmpty()) showErrorDialog(loginFailMessage, false)
        }

        // ------------Login Task Fragment----------------//
        loginTaskFragment =
            supportFragmentManager.findFragmentByTag("login_task_fragment_tag") as JobDetailTaskFragment?

        if (loginTaskFragment == null) {
            // Created only when no fragment is registered under this tag, so after recreation the
            // restored instance is reused instead of a second one being added. commit is
            // asynchronous, so the fragment is not yet attached when onCreate returns. The two
            // blocks below follow the same pattern.
            loginTaskFragment = JobDetailTaskFragment()
            val fm = supportFragmentManager.beginTransaction()
            fm.add(loginTaskFragment!!, "login_task_fragment_tag")
            fm.commit()
        }

        // ---------Get Provider Task Fragment------//
        getProviderTaskFragment =
            supportFragmentManager.findFragmentByTag("get_provider_task_fragment") as ProfileLoadTaskFragment?

        if (getProviderTaskFragment == null) {
            getProviderTaskFragment = ProfileLoadTaskFragment()
            val fm = supportFragmentManager.beginTransaction()
            fm.add(getProviderTaskFragment!!, "get_provider_task_fragment")
            fm.commit()
        }

        // ---------Register Notification Task Fragment------//
        registerNotificationFragment =
            supportFragmentManager.findFragmentByTag("register_notification_fragment") as NotificationTaskFragment?

        if (registerNotificationFragment == null) {
            registerNotificationFragment = NotificationTaskFragment()
            val fm = supportFragmentManager.beginTransaction()
            fm.add(registerNotificationFragment!!, "register_notification_fragment")
            fm.commit()
        }

        signInBtn.setOnClickListener(signInClickListener)

        becomeServiceProvider.setOnClickListener(becomeProviderClickListener)

        troubleSignIn.setOnClickListener(troubleSignInClickListener)
        // Prefills the email stored under preference_login_email, or leaves the field empty.
        usernameEditText.setText(preferences.getString("preference_login_email", ""))
    }

}
