package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.analytics.SortSheetFragment
import app.availability.ui.ActionClickListener
import app.tasks3.ProfileUpdateTask
import app.tasks3.ProfileUpdateTaskFragment
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import org.json.JSONException
import org.json.JSONObject

/**
 * Home tab of the signed-in provider: name, picture, account status and the on-call switch, with
 * the entries to notifications, support, fleet users, settings, the FAQ and the store. Profile
 * changes go to the profile API; the host activity receives their results.
 */
class ProfileTabFragment : SortSheetFragment() {

    companion object {
        /**
         * Sends the account's active status (request 755); the host refreshes the state on
         * success.
         */
        @JvmStatic
        fun updateAccountStatus(fragment: ProfileTabFragment, active: Boolean) {
            if (!fragment.isOnline(true)) {
                return
            }
            fragment.host.showProgress()
            val requestJson = JSONObject()
            try {
                requestJson.put("active_status", active)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ProfileUpdateTask(fragment.providerUpdateFragment, requestJson, 755).execute(requestJson)
        }
    }

    lateinit var nameText: CustomTextView
    lateinit var statusText: CustomTextView
    lateinit var badgeView: View
    lateinit var proModeSwitch: SwitchCompat

    val proModeChangeListener = SwitchChangeListener(0, this)

    @JvmField
    var providerUpdateFragment: ProfileUpdateTaskFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile_tab, container, false)

        // The update task lives in the activity, which receives its results.
        val fragmentManager = host.supportFragmentManager
        providerUpdateFragment =
            fragmentManager.findFragmentByTag("update_provider_task_fragment") as ProfileUpdateTaskFragment?
        if (providerUpdateFragment == null) {
            providerUpdateFragment = ProfileUpdateTaskFragment()
            fragmentManager.beginTransaction()
                .add(providerUpdateFragment!!, "update_provider_task_fragment")
                .commit()
        }

        nameText = view.findViewById(R.id.id_profile_name_text)
        statusText = view.findViewById(R.id.id_profile_status_text)
        badgeView = view.findViewById(R.id.id_profile_badge_view)
        badgeText = view.findViewById(R.id.id_profile_badge_text)
        proModeSwitch = view.findViewById(R.id.id_on_call_switch)
        val photoView = view.findViewById<View>(R.id.id_profile_image)
        val notificationIcon = view.findViewById<View>(R.id.id_notification_icon_layout)

        photoView.setOnClickListener(ProfileClickListener(this, 3))
        notificationIcon.setOnClickListener(ProfileClickListener(this, 2))
        statusText.setOnClickListener(ProfileClickListener(this, 0))
        view.findViewById<View>(R.id.id_profile_status_switch_layout).setOnClickListener(ProfileClickListener(this, 1))

        val itemClickListener = ActionClickListener(3, this)
        for (id in intArrayOf(
            R.id.id_notification_item_layout, R.id.id_support_item_layout, R.id.id_fleet_users_item_layout,
            R.id.id_settings_item_layout, R.id.id_faq_item_layout, R.id.id_appliance_store_item_layout
        )) {
            view.findViewById<View>(id).setOnClickListener(itemClickListener)
        }

        reloadProfile()
        return view
    }

    /**
     * Asks the host to load the profile again; it calls reloadProfile when the profile arrives.
     */
    fun refreshProfile() {
        val activity = host
        if (activity is HomeActivity && isOnline(false)) {
            activity.providerTaskFragment?.startTask()
        }
    }

    /**
     * Shows the loaded profile.
     */
    fun reloadProfile() {
        val settings = AppContext.settings ?: return
        // The first and last names are kept in middleName and lastName (see ApiJsonParser).
        val name = listOfNotNull(settings.middleName, settings.lastName).joinToString(" ").trim()
        nameText.text = name
        proModeSwitch.setOnCheckedChangeListener(null)
        proModeSwitch.isChecked = settings.onCall
        proModeSwitch.setOnCheckedChangeListener(proModeChangeListener)
        if (settings.profileBadgeCount > 0) {
            badgeView.visibility = View.VISIBLE
            badgeText.visibility = View.VISIBLE
            badgeText.text = settings.profileBadgeCount.toString()
        } else {
            badgeView.visibility = View.GONE
            badgeText.visibility = View.GONE
        }
        updateNotificationState()
    }

    /**
     * Shows whether the account is inactive.
     */
    fun updateNotificationState() {
        val settings = AppContext.settings ?: return
        // Only an inactive account shows a status line; tapping it explains the state.
        statusText.visibility = if (settings.inactive) View.VISIBLE else View.GONE
        statusText.text = resources.getString(R.string.profile_tab_inactive_account_alert)
    }

    fun hideProgress() {
        host?.dismissProgress()
    }
}
