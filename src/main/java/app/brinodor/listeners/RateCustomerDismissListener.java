/*
 * When the dialog it listens to closes, by any route, it ends RateCustomerActivity with result
 * code 0 (Activity.RESULT_CANCELED), so the caller sees a cancelled result.
 */
package app.brinodor.listeners;

import android.content.DialogInterface;

import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;

public final class RateCustomerDismissListener implements DialogInterface.OnDismissListener {
    public final RateCustomerActivity activity;

    public RateCustomerDismissListener(RateCustomerActivity rateCustomerActivity) {
        this.activity = rateCustomerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        RateCustomerActivity rateCustomerActivity = this.activity;
        rateCustomerActivity.setResult(0);
        rateCustomerActivity.finish();
    }
}
