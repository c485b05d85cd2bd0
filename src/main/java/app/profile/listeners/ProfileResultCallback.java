package app.profile.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.availability.model.Settings;
import app.tasks3.ApiRequestTask2;

/**
 * Results of the screens that the account settings screen opens. Mode 0 is the camera (the photo
 * is in the activity's photoPath), mode 1 the gallery (the picked image's uri), mode 2 any screen
 * that changed the profile, after which the fields are shown again. A new picture is uploaded as
 * the profile picture.
 */
public final class ProfileResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AccountSettingsActivity activity;
    public final int mode;

    public ProfileResultCallback(AccountSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        AccountSettingsActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (activity.photoPath != null) {
                    activity.pendingPhotoPath = activity.photoPath;
                    activity.pendingPhotoUri = activity.photoUri;
                    upload(new File(activity.photoPath));
                }
                return;
            case 1: {
                Intent data = result.getData();
                Uri uri = data != null ? data.getData() : null;
                if (uri == null) {
                    return;
                }
                File copy = copyToCache(uri);
                if (copy != null) {
                    upload(copy);
                }
                return;
            }
            default:
                activity.settings = new Settings(AppContext.settings);
                activity.populateFields();
        }
    }

    private void upload(File file) {
        if (!activity.checkNetwork(true)) {
            return;
        }
        activity.showProgress();
        // Type 16 posts the file as the new profile picture.
        new ApiRequestTask2(activity.picUpdateTask, 16).execute((Object[]) new File[]{file});
    }

    /**
     * The picked image copied into the cache dir, since the upload reads a file; null when it
     * cannot be read.
     */
    private File copyToCache(Uri uri) {
        File file = new File(activity.getCacheDir(), "profile_picture_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
