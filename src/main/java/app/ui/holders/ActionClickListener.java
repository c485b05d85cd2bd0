/*
 * Handles clicks on a photo holder in one of two ways, chosen by the action code. Code 0 shows a
 * non-cancelable confirmation dialog. Any other code opens the photo pager at the clicked
 * position. Both paths act through the adapter's presenter and do nothing when it is null.
 */
package app.ui.holders;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;

import app.brinodor.listeners.DialogShowListener2;
import app.brinodor.listeners.ResultCallback;

import app.ui.popup.MixedItemAdapter;

import app.api.QuoteConfig;

import recycler.BaseViewHolder;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: only 0 shows the dialog, and every other value opens the
     * pager.
     */
    public final int action;
    public final MixedItemAdapter host;
    public final PhotoViewHolder holder;

    public ActionClickListener(MixedItemAdapter adapter, PhotoViewHolder holder, int i) {
        this.action = i;
        this.host = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BaseViewHolder baseViewHolder = this.holder;
        MixedItemAdapter adapter = this.host;
        switch (i) {
            case 0:
                ResultCallback resultCallback = (ResultCallback) adapter.presenter;
                if (resultCallback != null) {
                    // The position is read at click time, so it reflects where the holder sits in
                    // the list now.
                    int position = baseViewHolder.getPosition();
                    RateCustomerActivity rateCustomerActivity = resultCallback.activity;
                    // Skips the dialog while the activity is finishing, so no window is attached
                    // to an activity that is going away.
                    if (!rateCustomerActivity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(rateCustomerActivity);
                        AlertDialog dialog = builder.create();
                        StringBuilder sb = new StringBuilder();
                        sb.append(rateCustomerActivity.getResources().getString(R.string.app_name));
                        String suffix = "";
                        sb.append(suffix);
                        dialog.setTitle(sb.toString());
                        dialog.setMessage(rateCustomerActivity.getResources().getString(R.string.add_note_photos_clear_alert) + suffix);
                        // Back presses and touches outside do not dismiss the dialog.
                        dialog.setCancelable(false);
                        String yesLabel = rateCustomerActivity.getResources().getString(R.string.rate_alert_yes) + suffix;
                        Message message = new Message();
                        // -1 and -2 are the positive and negative button slots of AlertDialog.
                        dialog.setButton(-1, yesLabel, message);
                        String noLabel = rateCustomerActivity.getResources().getString(R.string.rate_alert_no) + suffix;
                        Message message2 = new Message();
                        dialog.setButton(-2, noLabel, message2);
                        // The show listener is given the activity, the dialog and the clicked
                        // position.
                        dialog.setOnShowListener(new DialogShowListener2(rateCustomerActivity, dialog, position, 0));
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                ResultCallback resultCallback2 = (ResultCallback) adapter.presenter;
                if (resultCallback2 != null) {
                    int position = baseViewHolder.getPosition();
                    RateCustomerActivity rateCustomerActivity = resultCallback2.activity;
                    // Written to shared static state before launch, replacing whatever pager photos were
                    // set before.
                    QuoteConfig.DEFAULTS.pagerPhotos = rateCustomerActivity.selectedPhotos;
                    // The clicked position goes in as intent_selected_image, and the launch uses
                    // the activity's own photo launcher.
                    Intent intent = new Intent(rateCustomerActivity, PhotosPagerActivity.class);
                    intent.putExtra("isTusUpload", false);
                    intent.putExtra("intent_selected_image", position);
                    intent.putExtra("intent_image_quote", 277);
                    rateCustomerActivity.getPhotoLauncher().launch(intent);
                    return;
                }
                return;
        }
    }
}
