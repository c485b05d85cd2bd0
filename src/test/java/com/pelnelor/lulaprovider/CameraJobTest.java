package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.lambda.MultiLambda;
import app.media3.AppDialogFragment;

import com.pelnelor.lulaprovider.activities.camera.CameraActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Take photos for a job: the in-app camera as the quote task screen opens it (a photo limit). */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    private static CameraActivity open(int photoLimit) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("intent_IMAGE_LMIT", photoLimit);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        waitFor(camera, "Take Photo");
        return camera;
    }

    private static void waitFor(Activity activity, String text) throws Exception {
        for (int i = 0; i < 100 && !ScreenPrinter.composeTexts(activity).contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void takePhoto(CameraActivity camera) throws Exception {
        // The capture request hands the taken picture, upright, to the screen's photo callback.
        new MultiLambda(23, camera.viewModel, camera).invoke(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        waitFor(camera, "Use Photo");
    }

    @Test
    public void takenPhotosAreHandedBackOnUsePhotoAndNotOnCancel() throws Exception {
        CameraActivity camera = open(2);
        List<String> texts = ScreenPrinter.composeTexts(camera);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Flash Off", "Cancel", "Take Photo", "Switch Camera")));
        takePhoto(camera);
        texts = ScreenPrinter.composeTexts(camera);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Retake", "1 photos", "Use Photo", "Add Photo")));
        // Back to the camera for another photo, then cancel: nothing is handed back.
        assertTrue(ScreenPrinter.clickCompose(camera, "Add Photo"));
        waitFor(camera, "Take Photo");
        assertTrue(ScreenPrinter.clickCompose(camera, "Cancel"));
        for (int i = 0; i < 20 && !camera.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());

        camera = open(1);
        takePhoto(camera);
        // At the photo limit no further photo is offered.
        assertFalse(ScreenPrinter.composeTexts(camera).contains("Add Photo"));
        assertTrue(ScreenPrinter.clickCompose(camera, "Use Photo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // What the caller's picker reads from the result: the app's uri of the photo just saved.
        List<Uri> photos = AppDialogFragment.getSelectedUris(shadowOf(camera).getResultIntent());
        assertEquals(1, photos.size());
        assertEquals("com.pelnelor.lulaprovider.contentprovider", photos.get(0).getAuthority());
        assertTrue(new File(camera.getFilesDir(), "custom_camera/" + photos.get(0).getLastPathSegment()).exists());
    }
}
