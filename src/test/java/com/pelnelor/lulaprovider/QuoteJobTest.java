package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

import app.availability.model.Attachment;
import app.quote.callbacks.CalraTorAction;
import app.util6.JobUtils;

import app.config.FeatureFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Quotes and tasks: parts priced on a job reach the API and show when the job is opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class QuoteJobTest {
    @Test
    public void pricedPartReachesTheApiAndShowsWhenReopened() throws Exception {
        try (StubApi api = new StubApi()) {
            signIn(api);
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
            signIn(api);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddTaskActivity.class).putExtra("intent_job_id", 1004L);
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

    @Test
    public void addedTaskReachesTheApiAndShowsWhenTheQuoteIsReopened() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = signIn(api);
            AddQuoteActivity quote = openQuote(false);
            CountDownLatch held = JobSteps.holdUploads(home);
            addTask(quote, "Replace heating element", "20000", null); // over the job's NTE
            // Build Quote, back from the task screen, and reopened, shows the task's photo in its bar while it goes up, then no bar.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(quote);
            View bar = quote.progressView.getMainView(), reopened = openQuote(false).progressView.getMainView();
            StubApi.waitFor(() -> bar.isShown() && reopened.isShown());
            assertTrue(bar.isShown() + " " + reopened.isShown(), bar.isShown() && reopened.isShown());
            held.countDown();
            StubApi.waitFor(() -> !bar.isShown() && !reopened.isShown());
            assertFalse(quote.progressView.getProgressText().getText().toString(), bar.isShown() || reopened.isShown());
            RecyclerView quoteRows = quote.findViewById(R.id.quoteRecyclerView);
            ((EditText) row(quoteRows, 2).findViewById(R.id.id_item_edit_text))
                    .setText("The heating element is burnt out; the dryer cannot heat without a new one.");
            View confirm = quote.findViewById(R.id.id_confirm_btn);
            assertTrue("the quote cannot be confirmed", JobSteps.waitFor(() -> confirm.isShown() && confirm.isEnabled()));
            confirm.performClick();
            Intent next = JobSteps.nextScreen(quote);
            assertEquals(CalraTorActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            CalraTorActivity score = Robolectric.buildActivity(CalraTorActivity.class, next).setup().get();
            new CalraTorAction(score, 1).invoke(); // the score screen's Submit
            assertTrue("the quote was not submitted", finishes(score));
            assertTrue(JobSteps.shows(openQuote(false), "Replace heating element"));
        }
    }

    @Test
    public void extraQuoteWithoutAPricePredictionIsSubmittedFromTheReviewWithItsTask() throws Exception {
        try (StubApi api = new StubApi()) {
            signIn(api);
            AddQuoteActivity quote = openQuote(true);
            addTask(quote, "Replace the drum", "250000", null); // too dear for a price prediction: the review follows
            quote.findViewById(R.id.id_confirm_btn).performClick();
            Intent next = JobSteps.nextScreen(quote);
            assertEquals(QuoteReviewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            QuoteReviewActivity review = Robolectric.buildActivity(QuoteReviewActivity.class, next).setup().get();
            review.findViewById(R.id.id_submit_btn).performClick();
            assertTrue("the quote was not submitted", finishes(review));
            assertTrue(JobSteps.shows(openQuote(false), "Replace the drum"));
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    public void quoteWithTwoTasksAndAMaterialIsReviewedSubmittedAndShownOnTheJob() throws Exception {
        try (StubApi api = new StubApi()) {
            HomeActivity home = signIn(api);
            AddQuoteActivity quote = openQuote(false);
            addTask(quote, "Replace the drum", "250000", null); // too dear for a price prediction: the review follows
            addTask(quote, "Replace the thermal fuse", "200000", "1000"); // and two fuses at $10 and a $5 lead
            // Back, and Build Quote again: both tasks come back with their prices ($2,500 and $2,025); their photos show on the job below.
            quote.getOnBackPressedDispatcher().onBackPressed();
            quote = openQuote(false);
            assertTrue(JobSteps.shows(quote, "Replace the drum|Replace the thermal fuse|Add New Task|INV-1004|$4,525.00"));
            // The drum opened from its row and repriced, the fuse opened and only renamed: still two tasks, the fuse's labor kept.
            editTask(quote, "Replace the drum", null, "260000");
            editTask(quote, "Replace the thermal fuse", "Replace the thermal fuse and its lead", null);
            assertTrue(JobSteps.shows(quote, "Replace the drum|Replace the thermal fuse and its lead|Add New Task|INV-1004|$4,625.00"));
            quote.findViewById(R.id.id_confirm_btn).performClick();
            Intent next = JobSteps.nextScreen(quote);
            assertEquals(QuoteReviewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            QuoteReviewActivity review = JobSteps.open(QuoteReviewActivity.class, next);
            // The total covers the invoice's lines: the job's $150 service line and the tasks' $4,625.
            // The fuse's card lists its two materials under their $25, the drum's none; the rows take no tap and show no delete control.
            assertTrue(JobSteps.shows(review, "Replace the drum|") && JobSteps.shows(review, "Replace the thermal fuse and its lead|")
                    && JobSteps.shows(review, "$25.00|Thermal fuse|2|$20.00|Fuse lead|1|$5.00|") && JobSteps.shows(review, "$4,775.00|"));
            RecyclerView cards = review.findViewById(R.id.id_quote_review_list), materials = row(cards, 2).findViewById(R.id.material_recyclerView);
            assertFalse(row(cards, 1).findViewById(R.id.material_recyclerView).isShown());
            for (View material : List.of(materials.getChildAt(0), materials.getChildAt(1))) {
                assertFalse(material.hasOnClickListeners() || material.findViewById(R.id.id_delete_btn).isShown());
            }
            review.findViewById(R.id.id_submit_btn).performClick();
            assertTrue("the quote was not submitted", finishes(review));
            String job = api.get(home, "/jobs/1004"); // the stand-in holds the fuses and the lead, not the lugs
            assertTrue(job, job.contains("Thermal fuse") && !job.contains("Terminal lugs"));
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "Replace the thermal fuse"));
            // The stand-in holds the quote's two tasks.
            assertEquals(2, new JSONObject(api.get(details, "/jobs/1004")).getJSONObject("quote").getJSONArray("job_invoice_items").length());
            // The tasks' photos, still uploading when the tasks went to the API, show on the quote.
            assertTrue("no photo on the quote's tasks", JobSteps.waitFor(() -> showsPhoto(details.getWindow().getDecorView())));
            // Their upload rows are merged into the tasks' photos: the rows' upload type joins them.
            assertTrue("the upload rows were not merged", JobSteps.waitFor(() -> details.viewModel.job.lineItemGroup.items.stream()
                    .anyMatch(t -> t.attachments.stream().anyMatch(a -> "quote_photos".equals(((Attachment) a).url)))));
            // The Claimed row's earnings follow the quote: $4,775.00 less the 10% job fee.
            home.tabHost.setCurrentTab(1);
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.visibleTexts(home).contains("$4,297.50")));
        }
    }

    @Test
    public void invoicedTaskDeletedInBuildQuoteStaysDeletedWhenReopened() throws Exception {
        try (StubApi api = new StubApi()) {
            signIn(api);
            JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1007L)); // Build Quote opens from the details, which set the HVAC origin back
            AddQuoteActivity quote = openQuote(1007L, false);
            assertTrue(JobSteps.shows(quote, "Replace fill valve")); // the job's invoiced quote task
            addTask(quote, "Replace the supply hose", "20000", null); // over the job's NTE
            assertTrue(JobSteps.shows(quote, "$320.00"));
            // The invoiced task's delete control asks; Cancel keeps it, OK deletes it and the total follows; then Back.
            View delete = row(quote.findViewById(R.id.quoteRecyclerView), 0).findViewById(R.id.id_delete_btn);
            assertTrue("the task row shows no delete control", delete.isShown());
            delete.performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons are set as it shows
            assertEquals(quote.getString(R.string.quote_add_delete_item_msg), StubApi.dialogMessage());
            JobSteps.click(quote, "Cancel");
            assertTrue(JobSteps.shows(quote, "Replace fill valve|Replace the supply hose") && StubApi.dialogMessage() == null);
            delete.performClick();
            JobSteps.confirmDialog();
            assertTrue(JobSteps.shows(quote, "Replace the supply hose|Add New Task") && JobSteps.shows(quote, "$200.00"));
            // Build Quote's own Back, no HVAC unit saved: it only goes back, starting no other screen.
            shadowOf(quote.getApplication()).clearNextStartedActivities();
            quote.findViewById(R.id.id_back_view).performClick();
            assertTrue("Build Quote's Back did not finish it", JobSteps.waitFor(quote::isFinishing));
            assertNull(shadowOf(quote).peekNextStartedActivity());
            // Reopened, the task is kept as an existing one (its deletion goes with the quote), not listed as a task again.
            AddQuoteActivity reopened = openQuote(1007L, false);
            assertTrue(JobSteps.shows(reopened, "Add New Task"));
            assertFalse(ScreenPrinter.visibleTexts(reopened).toString(), ScreenPrinter.visibleTexts(reopened).contains("Replace fill valve"));
            assertEquals(1, reopened.viewModel.existingItems.size());
            // Submitted, the quote sends it as deleted: the job holds only the new task.
            ((EditText) row(reopened.findViewById(R.id.quoteRecyclerView), 2).findViewById(R.id.id_item_edit_text))
                    .setText("The fill valve works; the supply hose leaks and needs replacing.");
            View confirm = reopened.findViewById(R.id.id_confirm_btn);
            assertTrue("the quote cannot be confirmed", JobSteps.waitFor(() -> confirm.isShown() && confirm.isEnabled()));
            confirm.performClick();
            CalraTorActivity score = JobSteps.open(CalraTorActivity.class, JobSteps.nextScreen(reopened));
            new CalraTorAction(score, 1).invoke(); // the score screen's Submit
            assertTrue("the quote was not submitted", finishes(score));
            String job = api.get(score, "/jobs/1007");
            assertTrue(job, job.contains("Replace the supply hose") && !job.contains("Replace fill valve"));
        }
    }

    private static boolean showsPhoto(View view) {
        boolean shown = view.getId() == R.id.id_quote_image_view && view.isShown();
        for (int i = 0; !shown && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown = showsPhoto(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    /** A new process, signed in, past the splash screen's feature flags; home runs the upload service. */
    private static HomeActivity signIn(StubApi api) throws Exception {
        HomeActivity home = JobSteps.signInWithProfile(api);
        FeatureFlags.enabled = true; // set by the splash screen
        return home;
    }

    /** Waits for the screen to finish, time going on: a quote waits for its photos' uploads. */
    static boolean finishes(Activity screen) throws InterruptedException {
        return JobSteps.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return screen.isFinishing();
        });
    }

    /**
     * Adds a task with a photo from the gallery, two of a material and a $5 fuse lead (no material when its price is null)
     * and, last, a price. The material is added as one, beside 4 terminal lugs at $2.35 and the lead; all listed, it is
     * opened from its row and made two, and the lugs are deleted from theirs.
     */
    static void addTask(AddQuoteActivity quote, String name, String price, String materialPrice) throws Exception {
        JobSteps.click(quote, "Add New Task");
        Intent started = JobSteps.nextScreen(quote);
        AddTaskActivity task = Robolectric.buildActivity(AddTaskActivity.class, started).setup().get();
        RecyclerView rows = task.findViewById(R.id.id_recyclerView);
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.id_upload_pic_button).performClick();
        JobSteps.click(task, "Choose from Gallery");
        Intent pick = JobSteps.nextIntent(task, Intent.ACTION_GET_CONTENT);
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(JobSteps.photo(task))));
        StubApi.waitFor(() -> !task.viewModel.lineItem.attachments.isEmpty()); // stored for the upload service
        if (materialPrice == null) {
            row(rows, 4).findViewById(R.id.id_item_check).performClick(); // no material needed
        } else {
            for (String[] material : new String[][] {{"Thermal fuse", materialPrice, "1"}, {"Terminal lugs", "235", "4"}, {"Fuse lead", "500", "1"}}) {
                row(rows, 3);
                JobSteps.click(task, "Add Material");
                View popup = task.speechPopup.getContentView();
                ((EditText) popup.findViewById(R.id.id_description_edit_text)).setText(material[0]);
                ((EditText) popup.findViewById(R.id.id_unit_price_edit_text)).setText(material[1]);
                ((EditText) popup.findViewById(R.id.id_quantity_edit_text)).setText(material[2]);
                JobSteps.click(task, "Add Material"); // the popup's button
            }
            RecyclerView materials = row(rows, 5).findViewById(R.id.material_recyclerView);
            assertTrue(JobSteps.shows(task, "Thermal fuse|1|" + JobUtils.formatPrice(Double.parseDouble(materialPrice) / 100) + "|Terminal lugs|4|$9.40|Fuse lead|1|$5.00"));
            materials.getChildAt(0).performClick();
            ((EditText) task.speechPopup.getContentView().findViewById(R.id.id_quantity_edit_text)).setText("2");
            JobSteps.click(task, "Add Material");
            assertTrue(JobSteps.shows(task, "Thermal fuse|2|" + JobUtils.formatPrice(Double.parseDouble(materialPrice) / 50) + "|Terminal lugs"));
            materials.getChildAt(1).findViewById(R.id.id_delete_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Are you sure you want to delete this material?", StubApi.dialogMessage());
            JobSteps.confirmDialog();
            assertTrue(JobSteps.shows(task, "Thermal fuse|2|"));
            assertEquals(2, materials.getChildCount());
        }
        // Named and priced last, one edit after the other: once Add is on, the photo's upload going on submits the task.
        ((EditText) row(rows, 1).findViewById(R.id.id_item_edit_text)).setText(name);
        ((EditText) row(rows, 2).findViewById(R.id.id_item_edit_text)).setText(price); // priced last, in one edit
        View add = task.findViewById(R.id.id_add_task_btn);
        assertTrue("Add is not enabled", add.isEnabled());
        add.performClick();
        assertTrue("the task was not added", task.isFinishing());
        JobSteps.returnResult(quote, started, task);
        assertTrue(JobSteps.shows(quote, name));
    }

    /** Opens a listed task by a tap on its row, sets the description and the price that are given, and updates it. */
    private static void editTask(AddQuoteActivity quote, String name, String description, String price) throws Exception {
        JobSteps.click(quote, name);
        Intent started = JobSteps.nextScreen(quote);
        AddTaskActivity task = Robolectric.buildActivity(AddTaskActivity.class, started).setup().get();
        RecyclerView rows = task.findViewById(R.id.id_recyclerView);
        if (description != null) ((EditText) row(rows, 1).findViewById(R.id.id_item_edit_text)).setText(description);
        if (price != null) ((EditText) row(rows, 2).findViewById(R.id.id_item_edit_text)).setText(price);
        View update = task.findViewById(R.id.id_add_task_btn);
        assertTrue("Update Task is not enabled", update.isEnabled());
        update.performClick();
        JobSteps.returnResult(quote, started, task);
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.getLayoutManager().findViewByPosition(position);
    }

    static AddQuoteActivity openQuote(boolean extraQuote) throws InterruptedException {
        return openQuote(1004L, extraQuote);
    }

    static AddQuoteActivity openQuote(long jobId, boolean extraQuote) throws InterruptedException {
        // As the job details screen opens it (openAddQuote); an extra quote for a job with a quote.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddQuoteActivity.class)
                .putExtra("intent_job_id", jobId).putExtra("intent_job_extra_quote", extraQuote)
                .putExtra("intent_from_quote_jobdetail", false).putExtra("intent_from_jobdetails", true);
        AddQuoteActivity screen = Robolectric.buildActivity(AddQuoteActivity.class, intent).setup().get();
        StubApi.waitFor(() -> screen.viewModel.job != null && screen.viewModel.job.title != null);
        return screen;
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
