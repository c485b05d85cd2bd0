/*
 * Shows the provider support screen with contact, message and legal links. onCreate finds or adds
 * a task fragment by tag, attaches a click listener to each view, then calls loadSupportNumber for
 * "lula-support-number". loadSupportNumber shows progress and observes the fetch result with a
 * ProviderSupportLoadCallback, which gets this activity and the same name. The companion helper
 * starts WebViewActivity with a URL, a title and static content as extras.
 */
package com.pelnelor.lulaprovider.activities.profile

import app.config.FeatureFlags
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseActivity
import app.availability.ui.ActionClickListener
import app.profile.listeners.ProviderSupportClickListener
import app.profile.listeners.ProviderSupportLoadCallback
import app.jobs3.IntercomRequestCallback
import app.tasks3.NotificationsMarker
import app.tasks3.NotificationsMarkerTaskFragment
import app.viewmodel.SupportViewModel
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.login.WebViewActivity
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

class ProviderSupportActivity : BaseActivity(), NotificationsMarker {
    lateinit var tollfreeText: CustomTextView
    lateinit var tollfreeTitleText: CustomTextView
    /**
     * The same ProviderSupportClickListener class is used for five views, told apart by the index:
     * 0 back, 1 toll-free, 2 email, 3 terms, 4 privacy. The send-message row uses
     * ActionClickListener instead.
     */
    val backClickListener = ProviderSupportClickListener(this, 0)
    val tollfreeClickListener = ProviderSupportClickListener(this, 1)
    val emailClickListener = ProviderSupportClickListener(this, 2)
    val sendMessageClickListener = ActionClickListener(7, this)
    val tosClickListener = ProviderSupportClickListener(this, 3)
    val privacyClickListener = ProviderSupportClickListener(this, 4)
    lateinit var supportViewModel: SupportViewModel

    lateinit var postSupportFragment: NotificationsMarkerTaskFragment

    /**
     * When the network check fails, the method returns before showing progress or sending a
     * request. The observer is bound to this activity's lifecycle, so it stops getting results
     * once the activity is destroyed.
     */
    fun loadSupportNumber(filename: String) {
        if (!checkNetwork(true)) return
        showProgress()
        IntercomRequestCallback(2).fetch(filename).observe(
                this,
                ProviderSupportLoadCallback(this, filename)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)
        // With the flag off, no views are wired and the support number is never requested.
        if (!FeatureFlags.enabled) return

        val fragmentManager = supportFragmentManager
        // Reusing a fragment found by this tag keeps a second copy from being added when the
        // activity is recreated.
        postSupportFragment = fragmentManager.findFragmentByTag("post_zendesk_support_task_fragment") as NotificationsMarkerTaskFragment?
            ?: NotificationsMarkerTaskFragment().also {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(it, "post_zendesk_support_task_fragment")
                transaction.commit()
            }

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val title = findViewById<CustomTextView>(R.id.id_title_text)
        val tollfree = findViewById<LinearLayout>(R.id.id_tollfree_layout)
        tollfreeText = findViewById(R.id.id_tollfree_text)
        tollfreeTitleText = findViewById(R.id.id_tollfree_text_title)
        val email = findViewById<LinearLayout>(R.id.id_email_support_layout)
        val sendMessage = findViewById<CustomTextView>(R.id.id_send_message_item)
        val tos = findViewById<CustomTextView>(R.id.id_support_tos_text)
        val privacy = findViewById<CustomTextView>(R.id.id_support_privacy_text)
        supportViewModel = ViewModelProvider(this)[SupportViewModel::class.java]

        // Setup UI
        title.text = getString(R.string.support_title)
        sendMessage.visibility = View.VISIBLE

        sendMessage.setOnClickListener(sendMessageClickListener)
        backView.setOnClickListener(backClickListener)
        tollfree.setOnClickListener(tollfreeClickListener)
        email.setOnClickListener(emailClickListener)
        tos.setOnClickListener(tosClickListener)
        privacy.setOnClickListener(privacyClickListener)


        // The request starts only after every click listener is attached.
        loadSupportNumber("lula-support-number")
    }

    companion object {
        @JvmStatic
        fun openWebView(activity: ProviderSupportActivity, url: String?, title: String?, content: String?) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("intent_web_load_url", url)
            intent.putExtra("intent_web_load_title", title)
            intent.putExtra("intent_web_load_static_content", content)
            activity.startActivity(intent)
        }
    }
}
