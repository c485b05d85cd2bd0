package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import app.config.FeatureFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Quotes and tasks: parts priced on a job reach the API and show when the job is opened again. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobTest {
    @Test
    public void pricedPartReachesTheApiAndShowsWhenReopened() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            StubApi.startProcess(context);
            api.signIn(context);
            FeatureFlags.enabled = true; // set by the splash screen
            JobUpdatePriceActivity screen = openPrices();
            View row = ((RecyclerView) screen.findViewById(R.id.id_job_items_recyclerview)).getChildAt(0);
            ((EditText) row.findViewById(R.id.id_job_item_name_text)).setText("Heating element");
            ((EditText) row.findViewById(R.id.id_update_price_text)).setText("8500");
            screen.findViewById(R.id.id_confirm_btn).performClick();
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the prices were not saved", screen.isFinishing());
            List<String> texts = ScreenPrinter.visibleTexts(openPrices());
            assertTrue(texts.toString(), texts.contains("Heating element") && texts.contains("$85.00"));
        }
    }

    @Test
    public void tappingATaskPhotoOpensThePhotoPager() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            StubApi.startProcess(context);
            api.signIn(context);
            FeatureFlags.enabled = true; // set by the splash screen
            Intent intent = new Intent(context, AddTaskActivity.class).putExtra("intent_job_id", 1004L);
            AddTaskActivity screen = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
            File photo = File.createTempFile("task", ".jpg");
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            screen.uploadPhoto(photo.getPath()); // what the camera's result runs
            RecyclerView rows = screen.findViewById(R.id.id_recyclerView);
            RecyclerView[] photos = new RecyclerView[1];
            StubApi.waitFor(() -> {
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                View row = rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1);
                photos[0] = row == null ? null : row.findViewById(R.id.id_task_pictures_list);
                return photos[0] != null && photos[0].getChildCount() > 0;
            });
            assertTrue("the uploaded photo is not listed", photos[0] != null && photos[0].getChildCount() > 0);
            shadowOf(screen.getApplication()).clearNextStartedActivities();
            photos[0].getChildAt(0).findViewById(R.id.id_photos_list_image).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(PhotosPagerActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    private static JobUpdatePriceActivity openPrices() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), JobUpdatePriceActivity.class)
                .putExtra("intent_job_id", 1004L);
        JobUpdatePriceActivity screen = Robolectric.buildActivity(JobUpdatePriceActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }
}
