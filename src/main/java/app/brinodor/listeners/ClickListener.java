/*
 * Handles the clicks on the pause-reason entry screen, choosing one by kind. Kind 0 is the
 * microphone: it logs the tap and toggles recording once audio permission is held. Kind 1 goes
 * back. Any other kind opens JobPauseActivity with the job id and origin flags copied from the
 * intent that launched this screen.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonEntryActivity;
import com.pelnelor.lulaprovider.core.AppContext;

/**
 * Click handler for JobPauseReasonEntryActivity.
 */
public final class ClickListener implements View.OnClickListener {
	public final JobPauseReasonEntryActivity activity;
	public final int kind;

	public ClickListener(JobPauseReasonEntryActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		JobPauseReasonEntryActivity host;
		String eventName;
		switch (this.kind) {
			case 0:
				host = this.activity;
				// The STARTED event is logged when the icon is currently selected, and STOPPED
				// otherwise.
				if (host.microphoneIcon.isSelected()) {
					eventName = "RECORD_TAP_STARTED";
					AppContext.logEvent(null, eventName);
				} else {
					eventName = "RECORD_TAP_STOPPED";
					AppContext.logEvent(null, eventName);
				}

				if (host.permissionGranted) {
					host.toggleRecording();
				} else if (host.requestPermissionIfNeeded(503, "android.permission.RECORD_AUDIO")) {
					host.permissionGranted = true;
					host.toggleRecording();
				} else {
					eventName = "RECORD_PERMISSION_SHOWN";
					AppContext.logEvent(null, eventName);
				}
				break;
			case 1:
				host = this.activity;
				int defaultValue = host.DEFAULT_VALUE;
				host.handleBack();
				break;
			default:
				host = this.activity;
				defaultValue = host.DEFAULT_VALUE;
				Intent intent = new Intent(host, JobPauseActivity.class);
				// The typed reason goes to the pause screen as the notes of the pause note it reads
				// from AppContext, not in the intent.
				AppContext.pauseReasonHelper.notes = host.saver.reason;
				// Extras are copied only when the launching intent has them; the job id then
				// defaults to -1.
				if (host.getIntent() != null && host.getIntent().getExtras() != null) {
					intent.putExtra("intent_job_id", host.getIntent().getExtras().getLong("intent_job_id", -1L));
					intent.putExtra("intent_is_from_job_progress", host.getIntent().getExtras().getBoolean("intent_is_from_job_progress"));
					intent.putExtra("intent_is_from_job_detail", host.getIntent().getExtras().getBoolean("intent_is_from_job_detail"));
				}

				host.startActivity(intent);
		}
	}
}
