/*
 * Change-password form. onCreate attaches a headless task fragment by tag, binds the three
 * password fields, and hooks the back view and update button to ChangePasswordClickListener
 * instances. The fields and the task are public so those listeners can read the input and start
 * the request. onNotificationResult shows the returned detail text.
 */
package com.pelnelor.lulaprovider.activities.profile;

import app.config.FeatureFlags;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.analytics.BaseActivity;
import app.availability.model.InvalidResponse;
import app.profile.listeners.ChangePasswordClickListener;
import app.tasks3.AttachmentCallbacks;
import app.tasks3.AttachmentTaskFragment;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomEditText;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.HightlightLayout;

public class ChangePasswordActivity extends BaseActivity implements AttachmentCallbacks {

	public CustomEditText currentPassText;
	public CustomEditText confirmPassText;
	public CustomEditText newPassText;
	public AttachmentTaskFragment changePasswordTask;
	/**
	 * Both listeners share one class and differ only by the selector: 0 is attached to the back
	 * view and 1 to the update button.
	 */
	public final ChangePasswordClickListener backClickListener = new ChangePasswordClickListener(this, 0);
	public final ChangePasswordClickListener updateClickListener = new ChangePasswordClickListener(this, 1);

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);
		setContentView(R.layout.activity_change_password);

		// With the flag off, no task fragment or listeners are set up.
		if (!FeatureFlags.enabled) { return; }

		FragmentManager fm = getSupportFragmentManager();

		// Reusing the fragment found by tag keeps a recreated activity from adding a second task
		// fragment.
		changePasswordTask = (AttachmentTaskFragment) fm.findFragmentByTag("change_password_task_fragment");
		if (changePasswordTask == null) {
			changePasswordTask = new AttachmentTaskFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(changePasswordTask, "change_password_task_fragment");
			ft.commit();
		}

		HightlightLayout ib = findViewById(R.id.id_back_view);
		CustomTextView titleText = findViewById(R.id.id_title_text);
		currentPassText = findViewById(R.id.id_current_pass_text);
		newPassText = findViewById(R.id.id_new_pass_text);
		confirmPassText = findViewById(R.id.id_confirm_pass_text);

		AppButton ub = findViewById(R.id.id_update_btn);

		titleText.setText(getResources().getString(R.string.change_pass_title));

		ib.setOnClickListener(backClickListener);
		ub.setOnClickListener(updateClickListener);

	}


	/**
	 * Shows the detail text of the result in a plain OK dialog.
	 */
	@Override public final void onNotificationResult(InvalidResponse result) {
		showOkDialog(result.detail);
	}


}
