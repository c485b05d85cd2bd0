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
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.db.entities.MediaUploadData;
import app.lambda.MultiLambda;
import app.media3.AppDialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;
import com.pelnelor.lulaprovider.activities.camera.CameraActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;

/** Take photos for a job: the in-app camera as the quote task screen opens it (a photo limit). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the camera alone first: only a process start resets its files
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

    @Test
    public void taskPhotosTakenWithTheCameraAreUploadedOnceEachByTheMediaUploadService() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = JobSteps.signInWithProfile(api);
            // Each upload ends before the pass that sent it goes on, as a quick one does.
            assertTrue(JobSteps.waitFor(() -> home.mediaUploadService != null));
            home.mediaUploadService.setUploadExecutor(new InlineExecutorService());
            AddTaskActivity task = JobSteps.open(AddTaskActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            // Two photos, then one more once they are up: the upload service (polling every five
            // seconds) sends each to the job once, under the app's id for it.
            takeTaskPhotos(task, 2);
            uploaded(api, task, 2);
            // The task's bar shows the one more photo while it goes up (held back), and goes away once it is up.
            CountDownLatch held = JobSteps.holdUploads(home);
            takeTaskPhotos(task, 1);
            View taskBar = task.mediaProgressView.getMainView();
            StubApi.waitFor(taskBar::isShown);
            assertEquals("2/3", task.mediaProgressView.getProgressText().getText().toString());
            held.countDown();
            String job = uploaded(api, task, 3);
            StubApi.waitFor(() -> !taskBar.isShown());
            assertFalse(taskBar.isShown());
            assertTrue(job, job.contains("\"media_count\":3,"));
            for (MediaUploadData photo : task.viewModel.uploads) {
                assertTrue(job, job.contains(photo.mediaUUID));
            }
            // The job's details, opened then, find the photos among the job's attachments (status
            // 3: on the server), and its progress screen opens: the service sends none again.
            JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.waitFor(() -> linked(task)));
            // Build Quote, opened then, and the task, back from the photos' pager, show no upload bar: they are up, not "0/3".
            View quoteBar = QuoteJobTest.openQuote(false).progressView.getMainView();
            RecyclerView rows = task.findViewById(R.id.id_recyclerView);
            ((RecyclerView) rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1)
                    .findViewById(R.id.id_task_pictures_list)).getChildAt(0).findViewById(R.id.id_photos_list_image).performClick();
            Intent pager = JobSteps.nextScreen(task);
            PhotosPagerActivity photos = JobSteps.open(PhotosPagerActivity.class, pager);
            photos.handleBack();
            JobSteps.returnResult(task, pager, photos);
            View bar = task.mediaProgressView.getMainView();
            JobSteps.waitFor(() -> bar.isShown() || quoteBar.isShown());
            assertFalse(task.mediaProgressView.getProgressText().getText().toString(), bar.isShown() || quoteBar.isShown());
            JobSteps.open(JobProgressActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            job = uploaded(api, task, 3);
            assertTrue(job, job.contains("\"media_count\":3,"));
            // Its summary screen links them the same way (status 3 again): still none is sent again.
            JobSteps.open(JobSummaryActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.waitFor(() -> linked(task)));
            job = uploaded(api, task, 3);
            assertTrue(job, job.contains("\"media_count\":3,"));
        }
    }

    /** Takes photos with the in-app camera, as the task's photo row's upload button opens it. */
    private static void takeTaskPhotos(AddTaskActivity task, int count) throws Exception {
        RecyclerView rows = task.findViewById(R.id.id_recyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1)
                .findViewById(R.id.id_upload_pic_button).performClick();
        JobSteps.click(task, "Take a Photo");
        Intent started = JobSteps.nextScreen(task);
        CameraActivity camera = JobSteps.open(CameraActivity.class, started);
        waitFor(camera, "Take Photo");
        takePhoto(camera);
        for (int i = 1; i < count; i++) {
            assertTrue(ScreenPrinter.clickCompose(camera, "Add Photo"));
            waitFor(camera, "Take Photo");
            takePhoto(camera);
        }
        assertTrue(ScreenPrinter.clickCompose(camera, "Use Photo"));
        shadowOf(Looper.getMainLooper()).idle();
        JobSteps.returnResult(task, started, camera);
    }

    /** Whether every task photo's row is at status 3: linked to the job's attachment, on the server. */
    private static boolean linked(AddTaskActivity task) {
        return task.viewModel.uploads.stream().allMatch(
                p -> Integer.valueOf(3).equals(task.viewModel.mediaRepository.findByUuid(p.mediaUUID).uploadStatus));
    }

    /** Lets the upload service run until the task's photos are all uploaded; returns the job as the API gives it. */
    private static String uploaded(StubApi api, AddTaskActivity task, int photos) throws Exception {
        JobSteps.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return task.viewModel.uploads.size() == photos && task.viewModel.uploads.stream().allMatch(
                    p -> Integer.valueOf(6).equals(task.viewModel.mediaRepository.findByUuid(p.mediaUUID).uploadStatus));
        });
        String token = task.getSharedPreferences("lula_provider_preference", 0).getString("preference_login_token", "");
        return get(api, token, "/pros-api/v1/jobs/1004");
    }

    private static String get(StubApi api, String token, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
