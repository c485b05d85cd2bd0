/*
 * Handles taps on ProfileTabFragment controls by mode. Mode 0 warns about an inactive account.
 * Mode 1 marks the account active. Mode 2 opens notifications. Any other mode previews the profile
 * image from AppContext.settings. Modes 0 and 1 both depend on settings.inactive but react to
 * opposite values.
 */
package app.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.photo.PhotoPreviewActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.listeners.DialogShowListener;

public final class ProfileClickListener implements View.OnClickListener {

    public final ProfileTabFragment owner;
    public final int mode;

    public ProfileClickListener(ProfileTabFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The alert is shown only for an inactive account; for an active one the tap does
                // nothing.
                if (!AppContext.settings.inactive) {
                    return;
                }
                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(owner.host).create();
                dialog.setTitle(owner.getResources().getString(R.string.app_name));
                dialog.setMessage(owner.getResources().getString(R.string.profile_tab_inactive_account_alert));
                // Button -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Each is
                // given an empty Message instead of a click listener.
                dialog.setButton(-1, owner.getResources().getString(R.string.profile_tab_inactive_understand), new Message());
                dialog.setButton(-2, owner.getResources().getString(R.string.cancel), new Message());
                // When the dialog appears, a DialogShowListener in mode 2 receives this fragment
                // and the dialog.
                dialog.setOnShowListener(new DialogShowListener(owner, dialog, 2));
                dialog.show();
                break;
            }
            case 1: {
                // updateAccountStatus is called with true only while the account is active. When
                // it is inactive the tap is ignored. Both paths return, so no break is needed.
                if (!AppContext.settings.inactive) {
                    ProfileTabFragment.updateAccountStatus(owner, true);
                    return;
                }
                return;
            }
            case 2:
                owner.startActivity(new Intent(owner.host, NotificationsActivity.class));
                break;
            default: {
                Intent intent = new Intent(owner.host, PhotoPreviewActivity.class);
                // Both the image URL and the raw image data are passed, and either may be empty or
                // null depending on settings.
                intent.putExtra("preview_image_url", AppContext.settings.imageUrl);
                intent.putExtra("preview_image_data", AppContext.settings.imageData);
                owner.startActivity(intent);
                break;
            }
        }
    }
}
