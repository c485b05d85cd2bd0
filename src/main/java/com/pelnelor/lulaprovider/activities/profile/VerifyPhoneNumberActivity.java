/*
 * Sets up the phone verification screen, where a code is typed into an EditText. The layout is
 * always set. The views, the title, the tagged ProfileMarkerTaskFragment and the two click
 * listeners are wired only when FeatureFlags.enabled is set. Both buttons use the same listener
 * class, told apart by the second constructor argument.
 */
package com.pelnelor.lulaprovider.activities.profile;

import app.config.FeatureFlags;
import app.analytics.BaseActivity;
import app.profile.listeners.VerifyCodeClickListener;
import app.tasks3.ProfileMarkerCallbacks;
import app.tasks3.ProfileMarkerTaskFragment;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.HightlightLayout;

public class VerifyPhoneNumberActivity extends BaseActivity implements ProfileMarkerCallbacks {

    public EditText otpEdit;
    public ProfileMarkerTaskFragment postVerifyPhoneFragment;

    /**
     * Bound to the back view. This and submitClickListener differ only in their second argument, 0
     * or 1.
     */
    public final VerifyCodeClickListener backClickListener = new VerifyCodeClickListener(this, 0);
    public final VerifyCodeClickListener submitClickListener = new VerifyCodeClickListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_verify_phone_layout);

        // The screen is only set up when profile editing is enabled
        if (!FeatureFlags.enabled) {
            // Returning here leaves otpEdit and postVerifyPhoneFragment null and attaches no click
            // listeners.
            return;
        }

        HightlightLayout backView = findViewById(R.id.id_back_view);
        CustomTextView titleTextView = findViewById(R.id.id_title_text);
        AppButton submitBtn = findViewById(R.id.id_verify_phone_submit_view);

        otpEdit = findViewById(R.id.id_verify_phone_otp_edit_view);

        titleTextView.setText(getResources().getString(R.string.verify_phone_title));

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Find-or-create by tag keeps a single instance of the fragment across activity recreation
        // instead of adding another under the same tag.
        postVerifyPhoneFragment = (ProfileMarkerTaskFragment) fragmentManager.findFragmentByTag("post_verify_phone_no_task");
        if (postVerifyPhoneFragment == null) {
            postVerifyPhoneFragment = new ProfileMarkerTaskFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(postVerifyPhoneFragment, "post_verify_phone_no_task");
            transaction.commit();
        }

        // Listeners are attached only after otpEdit and the fragment field have been assigned.
        submitBtn.setOnClickListener(submitClickListener);
        backView.setOnClickListener(backClickListener);
    }
}
