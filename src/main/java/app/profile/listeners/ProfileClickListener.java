package app.profile.listeners;

import android.Manifest;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.availability.model.LineTag;
import app.tasks3.ApiRequestTask2;
import app.tasks3.ProfileUpdateTask;

/**
 * The buttons of the account settings screen. Mode 0 saves the profile, 1 asks for a phone
 * verification code, 2 goes back, 3 picks the state, 4 offers to change the avatar and 5 opens the
 * photo picker (after the storage permission).
 */
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Request code of the profile save, handed back to the screen's onSuccess.
     */
    public static final int REQUEST_UPDATE_PROFILE = 753;
    /**
     * Request code of the storage permission asked before the photo picker opens.
     */
    public static final int REQUEST_STORAGE = 601;

    public final AccountSettingsActivity activity;
    public final int mode;

    public ProfileClickListener(AccountSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        AccountSettingsActivity activity = this.activity;
        switch (mode) {
            case 0: {
                if (!activity.checkNetwork(true)) {
                    return;
                }
                activity.hideKeyboard(view);
                JSONObject profile = new JSONObject();
                try {
                    profile.put("first_name", activity.firstNameText.getText().toString().trim());
                    profile.put("last_name", activity.lastNameText.getText().toString().trim());
                    profile.put("email", activity.emailText.getText().toString().trim());
                    profile.put("phone", activity.phoneText.getText().toString().trim());
                    profile.put("company", activity.companyText.getText().toString().trim());
                    profile.put("street", activity.streetText.getText().toString().trim());
                    profile.put("suite", activity.suiteText.getText().toString().trim());
                    profile.put("city", activity.cityText.getText().toString().trim());
                    profile.put("zip_code", activity.zipText.getText().toString().trim());
                    // The state is sent by id, and only once the state list is loaded.
                    if (AppContext.stateList != null && activity.selectedStateIndex < AppContext.stateList.size()) {
                        profile.put("state_id", ((LineTag) AppContext.stateList.get(activity.selectedStateIndex)).tagId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.showProgress();
                new ProfileUpdateTask(activity.providerTask, profile, REQUEST_UPDATE_PROFILE).execute(profile);
                return;
            }
            case 1: {
                if (!activity.checkNetwork(true)) {
                    return;
                }
                JSONObject request = new JSONObject();
                try {
                    request.put("phone", activity.phoneText.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.showProgress();
                // Type 12 asks the server to text a verification code to the phone.
                new ApiRequestTask2(activity.otpTask, 12).execute((Object[]) new JSONObject[]{request});
                return;
            }
            case 2:
                activity.handleBack();
                return;
            case 3: {
                if (activity.stateNames.isEmpty()) {
                    return;
                }
                String[] names = new String[activity.stateNames.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = String.valueOf(activity.stateNames.get(i));
                }
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(names, activity.selectedStateIndex, (dialog, which) -> {
                            activity.selectedStateIndex = which;
                            activity.stateText.setText(names[which]);
                            activity.settings.stateId = ((LineTag) AppContext.stateList.get(which)).tagId;
                            dialog.dismiss();
                        })
                        .show();
                return;
            }
            case 4:
                // A read-only profile keeps its picture.
                if (!activity.readOnly) {
                    AccountSettingsActivity.showProfilePicAlert(activity);
                }
                return;
            default:
                // The picker opens at once when storage access is granted; otherwise it opens from
                // onPermissionGranted once the user allows it.
                if (activity.storageGranted
                        || activity.requestPermissionIfNeeded(REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    activity.storageGranted = true;
                    activity.openPhotoPicker();
                }
        }
    }
}
