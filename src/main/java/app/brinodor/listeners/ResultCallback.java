/*
 * Chooses the result handling by kind. Kind 1 replaces selectedMedia with the picked URIs and
 * shows them. Kind 2 clears the selection and launches the picker again. Other kinds only refresh
 * the photo adapter.
 */
package app.brinodor.listeners;

import android.content.Intent;

import app.media3.AppDialogFragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;

import java.util.ArrayList;

/**
 * Result callback for RateCustomerActivity.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
	public final RateCustomerActivity activity;
	public final int kind;

	public ResultCallback(RateCustomerActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		RateCustomerActivity activity;
		ActivityResult activityResult;
		AppDialogFragment dialog;
		ArrayList targetList;
		switch (this.kind) {
			default:
				activity = this.activity;
				activity.photoAdapter.notifyDataSetChanged();
				break;
			case 1:
				activityResult = (ActivityResult) result;
				activity = this.activity;
				dialog = activity.pickerDialog;
				targetList = activity.selectedMedia;
				// -1 is Activity.RESULT_OK. A cancelled result, or one with no picker dialog,
				// leaves the current selection untouched.
				if (dialog != null && activityResult.getResultCode() == -1) {
					targetList.clear();
					Intent data = activityResult.getData();
					targetList.addAll(AppDialogFragment.getSelectedUris(data));
					this.activity.showSelectedMedia();
				}
				break;
			case 2:
				activityResult = (ActivityResult) result;
				activity = this.activity;
				dialog = activity.pickerDialog;
				targetList = activity.selectedMedia;
				if (dialog != null && activityResult.getResultCode() == -1) {
					// Cleared before relaunching, so the next picks replace the old ones rather
					// than add to them.
					targetList.clear();
					this.activity.launchPicker(this.activity.buildPickerRequest());
				}
		}
	}
}
