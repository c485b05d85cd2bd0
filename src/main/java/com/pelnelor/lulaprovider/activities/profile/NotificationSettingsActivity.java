/*
 * Shows push and SMS notification switches backed by AppContext.settings. When
 * FeatureFlags.enabled is set, onCreate finds or creates a profile load fragment and an update
 * fragment by tag. It tags each switch with its setting key and binds the switches from the
 * current settings. If the network check passes, it shows progress and starts the load. onSuccess
 * ends the progress and rebinds the switches. onRequestFailed reports the error, sets updateFailed
 * and sets the switch named by switchTag to the negation of previousChecked.
 */
package com.pelnelor.lulaprovider.activities.profile;

import app.config.FeatureFlags;
import app.jobs.ActionClickListener;
import app.analytics.BaseActivity;
import app.availability.model.InvalidResponse;
import app.tasks3.ProfileLoadCallbacks;
import app.tasks3.ProfileLoadTaskFragment;
import app.tasks3.ProfileUpdateCallbacks;
import app.tasks3.ProfileUpdateTaskFragment;
import app.ui.SwitchChangeListener;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.HightlightLayout;

public class NotificationSettingsActivity extends BaseActivity implements ProfileLoadCallbacks, ProfileUpdateCallbacks {

    public ProfileLoadTaskFragment getProviderFragment;
    public ProfileUpdateTaskFragment providerUpdateFragment;
    public SwitchCompat pushNotifSwitch;
    public SwitchCompat smsSwitch;
    public CustomTextView titleText;
    /**
     * Starts as the push switch tag. onRequestFailed compares it with the two tags set in onCreate
     * to choose which switch to change.
     */
    public String switchTag = "push_notifications_enabled";
    /**
     * onRequestFailed sets the chosen switch to the negation of this value, so the default false
     * makes that switch checked.
     */
    public boolean previousChecked = false;
    /**
     * Becomes true in onRequestFailed, before the switch is changed there.
     */
    public boolean updateFailed = false;

    public final ActionClickListener backClickListener = new ActionClickListener(24, this);
    public final SwitchChangeListener switchChangeListener = new SwitchChangeListener(1, this);

    /**
     * Listeners are removed before setChecked so these programmatic changes do not reach
     * switchChangeListener, then reattached. When settings is null, the switches keep their
     * current state but the listeners are still attached.
     */
    public final void bindSwitches() {

        titleText.setText(getResources().getString(R.string.notif_settings_title));

        if (AppContext.settings != null) {
            pushNotifSwitch.setOnCheckedChangeListener(null);
            smsSwitch.setOnCheckedChangeListener(null);
            pushNotifSwitch.setChecked(AppContext.settings.pushNotificationsEnabled);
            smsSwitch.setChecked(AppContext.settings.textMessagesEnabled);
        }

        pushNotifSwitch.setOnCheckedChangeListener(switchChangeListener);
        smsSwitch.setOnCheckedChangeListener(switchChangeListener);
    }

    /**
     * Unlike onSuccess and onRequestFailed, this shows the detail without dismissing progress.
     */
    @Override
    public final void onNotificationResult(InvalidResponse response) {
        showOkDialog(response.detail);
    }

    /**
     * Rebinding reapplies AppContext.settings to the switches with listeners detached, after the
     * progress started in onCreate is closed.
     */
    @Override
    public final void onSuccess(InvalidResponse response) {
        dismissProgress();
        bindSwitches();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        // The screen is only set up when profile editing is enabled
        if (FeatureFlags.enabled) {

            // Both task fragments are found by tag first, so a recreated activity reuses the
            // instances the FragmentManager restored instead of adding duplicates.
            FragmentManager fragmentManager = getSupportFragmentManager();

            getProviderFragment = (ProfileLoadTaskFragment) fragmentManager.findFragmentByTag("get_provider_task_fragment");
            if (getProviderFragment == null) {
                getProviderFragment = new ProfileLoadTaskFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(getProviderFragment, "get_provider_task_fragment");
                transaction.commit();
            }

            providerUpdateFragment = (ProfileUpdateTaskFragment) fragmentManager.findFragmentByTag("provider_update_task_fragment");
            if (providerUpdateFragment == null) {
                providerUpdateFragment = new ProfileUpdateTaskFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(providerUpdateFragment, "provider_update_task_fragment");
                transaction.commit();
            }

            HightlightLayout backView = findViewById(R.id.id_back_view);

            titleText = findViewById(R.id.id_title_text);

            pushNotifSwitch = findViewById(R.id.id_push_notif_switch);
            smsSwitch = findViewById(R.id.id_sms_switch);

            backView.setOnClickListener(backClickListener);

            // These strings are the same values onRequestFailed compares against switchTag.
            pushNotifSwitch.setTag("push_notifications_enabled");
            smsSwitch.setTag("text_messages_enabled");

            // Binding before the load starts shows whatever AppContext.settings holds at this
            // point. onSuccess binds again later.
            bindSwitches();


            // Without network, no progress is shown and the load is not started.
            if (checkNetwork(true)) {
                showProgress();
                getProviderFragment.startTask();
            }
        }
    }

    /**
     * updateFailed is set before setChecked, so it is already true when switchChangeListener,
     * attached at this point, sees the change. If switchTag matches neither tag, only the dialog
     * and the flag take effect.
     */
    @Override
    public final void onRequestFailed(InvalidResponse response, int res) {
        dismissProgress();
        showErrorDialog(response.detail, false);
        updateFailed = true;
        if (switchTag.equals("push_notifications_enabled")) {
            // For example, with previousChecked true the push switch is set to unchecked.
            pushNotifSwitch.setChecked(!previousChecked);
        } else if (switchTag.equals("text_messages_enabled")) {
            smsSwitch.setChecked(!previousChecked);
        }
    }
}
