/*
 * Reacts to radio selections on two screens, chosen by kind. Kind 0, on the return-date screen,
 * enables the orange submit button on any change and then sets pauseJob and the button label from
 * whichever of yes or no is checked. Any other kind, on the rate-customer screen, shows the
 * no-reason label and group for "no", and hides them and clears the reason option for "yes".
 */
package app.brinodor.listeners;

import android.widget.RadioGroup;

import app.analytics.BaseActivity;
import app.dispatch.ViewInflater;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseArrangeReturnDateActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;

import app.resources.StringResolver;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	public final BaseActivity mActivity;
	public final int          kind;

	public RadioChangeListener(BaseActivity activity, int kind) {
		this.kind = kind;
		this.mActivity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		BaseActivity activity = this.mActivity;
		int id;
		switch (this.kind) {
			case 0:
				((JobPauseArrangeReturnDateActivity) activity).submitButton.setBackground(StringResolver.getInstance().getDrawable(R.drawable.btn_orange_cornered));
				((JobPauseArrangeReturnDateActivity) activity).submitButton.setEnabled(true);
				// If neither button is checked, submit is still enabled but pauseJob and the label
				// keep their previous values.
				if (((JobPauseArrangeReturnDateActivity) activity).yesButton.isChecked()) {
					((JobPauseArrangeReturnDateActivity) activity).pauseSubmitter.pauseJob = true;
					id = R.string.job_progress_pause;
					ViewInflater.setText(id, ((JobPauseArrangeReturnDateActivity) activity).submitButton);
				} else if (((JobPauseArrangeReturnDateActivity) activity).noButton.isChecked()) {
					((JobPauseArrangeReturnDateActivity) activity).pauseSubmitter.pauseJob = false;
					id = R.string.add_note_next_text;
					ViewInflater.setText(id, ((JobPauseArrangeReturnDateActivity) activity).submitButton);
				}
				return;
			default:
				switch (checkedId) {
					// 0 and 8 are View.VISIBLE and View.GONE.
					case R.id.radio_btn_no:
						((RateCustomerActivity) activity).noReasonLabel.setVisibility(0);
						((RateCustomerActivity) activity).noReasonGroup.setVisibility(0);
						return;
					case R.id.radio_btn_yes:
						((RateCustomerActivity) activity).noReasonLabel.setVisibility(8);
						((RateCustomerActivity) activity).noReasonGroup.setVisibility(8);
						((RateCustomerActivity) activity).reasonOption.setChecked(false);
						return;
					// Other ids are ignored.
					default:
						return;
				}
		}
	}
}
