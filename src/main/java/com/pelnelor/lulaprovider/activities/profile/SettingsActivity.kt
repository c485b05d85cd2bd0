/*
 * Shows the settings screen with the app version, links to the settings rows and a logout
 * confirmation. onCreate gets a SerialViewModel, finds or adds the logout task fragment by tag,
 * fills in the version text, attaches the click listeners and binds the media progress view to the
 * view model's media repository. onResume starts that view's upload observer, but only once
 * onCreate has set it up. showLogoutDialog builds a yes/no AlertDialog and hands it to a
 * DialogShowListener when it is shown.
 */
package com.pelnelor.lulaprovider.activities.profile

import app.config.FeatureFlags
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseActivity
import app.appliance.SerialViewModel
import app.availability.model.InvalidResponse
import app.listeners.DialogShowListener
import enums.MediaType
import app.profile.listeners.SettingsClickListener
import app.tasks3.ProfileCallbacksMarker
import app.tasks3.SearchTaskFragment
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

class SettingsActivity : BaseActivity(), ProfileCallbacksMarker {

    lateinit var versionText: CustomTextView
    lateinit var settingsViewModel: SerialViewModel
    /**
     * The listener with 0 goes on the back view. The single listener with 1 is shared by all five
     * settings rows, so it receives each tapped view to tell them apart.
     */
    val backClickListener = SettingsClickListener(this, 0)
    val settingsClickListener = SettingsClickListener(this, 1)
    lateinit var logoutFragment: SearchTaskFragment
    lateinit var mediaProgressView: CustomMediaProgressView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Returns before any lateinit is set; onResume then skips mediaProgressView if onCreate
        // left early.
        if (!FeatureFlags.enabled) return

        settingsViewModel = ViewModelProvider(this)[SerialViewModel::class.java]
        val fragmentManager = supportFragmentManager
        // Looking the fragment up by "logout_fragment" first reuses an attached instance rather
        // than adding a duplicate when the activity is recreated.
        logoutFragment = fragmentManager.findFragmentByTag("logout_fragment") as SearchTaskFragment?
            ?: SearchTaskFragment().also {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(it, "logout_fragment")
                transaction.commit()
            }
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val title = findViewById<CustomTextView>(R.id.id_title_text)
        val accountSettings = findViewById<CustomTextView>(R.id.id_acc_settings_text)
        val notificationSettings = findViewById<CustomTextView>(R.id.id_notif_settings_text)
        val passwordSettings = findViewById<CustomTextView>(R.id.id_change_pass_text)
        val deactivateAccLayout = findViewById<FrameLayout>(R.id.id_deactivate_layout)
        val logoutSettings = findViewById<CustomTextView>(R.id.id_logout_text)
        versionText = findViewById(R.id.id_version_text)

        // The format string gets versionName and longVersionCode as its two arguments. If the
        // package lookup throws NameNotFoundException, the stack trace is printed and the version
        // text keeps whatever the layout gave it.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            val versionCode = packageInfo.longVersionCode
            versionText.text = String.format(getString(R.string.settings_version), versionName, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Setup UI
        title.text = getString(R.string.settings_title)

        backView.setOnClickListener(backClickListener)
        accountSettings.setOnClickListener(settingsClickListener)
        notificationSettings.setOnClickListener(settingsClickListener)
        passwordSettings.setOnClickListener(settingsClickListener)
        deactivateAccLayout.setOnClickListener(settingsClickListener)
        logoutSettings.setOnClickListener(settingsClickListener)

        mediaProgressView = findViewById(R.id.id_custom_media_progress_view)
        // The view model's media repository is attached before loadUploadGroup runs with a null
        // first argument and MediaType.ALL_MEDIA.
        mediaProgressView.setRepo(settingsViewModel.mediaRepository)
        mediaProgressView.loadUploadGroup(null, MediaType.ALL_MEDIA)

    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check skips the observer when onCreate returned early and never found
        // the view.
        if (::mediaProgressView.isInitialized) mediaProgressView.startUploadObserver()
    }

    /**
     * Shows response.detail in a plain OK dialog.
     */
    fun onSettingsError(response: InvalidResponse) {
        showOkDialog(response.detail)
    }

    /**
     * <p>method for showing the logout alert dialog</p>
     */
    fun showLogoutDialog() {
        // Showing a dialog on an activity that is finishing can fail because its window is going
        // away, so the method returns without showing one.
        if (isFinishing) return

        AlertDialog.Builder(this).create().apply {
            setTitle(getString(R.string.alert_logout_title))
            setMessage(getString(R.string.alert_logout))
            // Each button is given an empty Message, not a click listener. The DialogShowListener
            // attached below is passed this activity, the dialog and 5, and it runs when show()
            // displays the dialog.
            setButton(
                    AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                    Message()
            )
            setButton(
                    AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                    Message()
            )
            setOnShowListener(DialogShowListener(this@SettingsActivity, this, 5))
            show()
        }
    }
}
