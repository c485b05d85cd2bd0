package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.media4.MediaViewModel;
import app.analytics.BaseActivity;
import app.ui.handlers.CheckboxPhotoViewHolder;
import app.ui.handlers.PhotoSectionsViewHolder;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen;
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.robolectric.Robolectric;

import photos.ListenerHolder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Test helper for the job screens: a signed-in session with its profile, screens, waiting. */
final class JobSteps {
    private JobSteps() {
    }

    /** Starts the program signed in (splash, then home) with location, the camera and the photos allowed; returns home. */
    static HomeActivity signInWithProfile(StubApi api) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = api.startSignedIn();
        if (AppContext.settings == null) {
            new MediaViewModel(app).retrieveUserSettingInfo();
        }
        waitFor(() -> AppContext.settings != null);
        return home;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(ApplicationProvider.getApplicationContext(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (max 10 s); returns whether it held. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Waits for the screen that the activity starts next, or null. */
    static Intent nextScreen(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Permission requests (no component) are answered by the grants above and skipped.
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Waits for the intent with the action that the activity starts next (a picker), or null. */
    static Intent nextIntent(Activity from, String action) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (action.equals(i.getAction())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    static void returnResult(Activity from, Intent started, Activity finished) {
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the upload service's uploads back (queued, as on a slow network) until the latch is counted down. */
    static CountDownLatch holdUploads(HomeActivity home) throws InterruptedException {
        if (!waitFor(() -> home.mediaUploadService != null)) throw new AssertionError("no upload service");
        CountDownLatch gate = new CountDownLatch(1);
        ExecutorService uploads = Executors.newSingleThreadExecutor();
        uploads.submit(() -> { gate.await(); return null; });
        home.mediaUploadService.setUploadExecutor(uploads);
        return gate;
    }

    /** Waits until the screen shows the text. */
    static boolean shows(Activity screen, String text) throws InterruptedException {
        boolean shown = waitFor(() -> String.join("|", ScreenPrinter.visibleTexts(screen)).contains(text));
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + ScreenPrinter.visibleTexts(screen));
        return shown;
    }

    /** Clicks the first shown view whose text is the given one. */
    static void click(Activity screen, String text) {
        // A popup or a dialog over the screen is looked in first.
        android.widget.PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View view = popup != null && popup.isShowing() ? find(popup.getContentView(), text) : null;
        if (view == null && dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = find(screen.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + ScreenPrinter.visibleTexts(screen));
        }
        view.performClick();
    }

    /** The first shown view with the text that reacts to a tap: the view itself or a parent row. */
    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            for (android.view.View v = view; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
                if (v.hasOnClickListeners() || v instanceof android.widget.Checkable) {
                    return v;
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From a claimed job's details: Start Travel, en route (past the confirms that its dialogs ask),
     * arrived; the progress screen that follows.
     */
    static JobProgressActivity travelAndArrive(Activity details, int confirms) throws InterruptedException {
        click(details, "Start Travel");
        click(details, "Job Details"); // the en route popup's button
        JobEnRouteActivity enRoute = open(JobEnRouteActivity.class, nextScreen(details));
        assertTrue(shows(enRoute, "claimed"));
        enRoute.enrouteButton.performClick();
        for (int i = 0; i < confirms; i++) {
            if (i == confirms - 1) { // the en route confirm, however early: it asks its question
                shadowOf(Looper.getMainLooper()).idle();
                android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                assertEquals("Start Travel: Let the resident know you are on the way?", ((android.widget.TextView) asked.findViewById(R.id.alertTitle)).getText()
                        + ": " + ((android.widget.TextView) asked.findViewById(android.R.id.message)).getText());
            }
            confirmDialog();
        }
        assertTrue(shows(enRoute, "enrouted"));
        enRoute.arrivedButton.performClick();
        Intent next = nextScreen(enRoute);
        assertEquals(JobProgressActivity.class.getName(), next.getComponent().getClassName());
        return open(JobProgressActivity.class, next);
    }

    /** A photo on the device, as the gallery hands it back. */
    static java.io.File photo(android.content.Context context) throws Exception {
        java.io.File file = new java.io.File(context.getCacheDir(), "after.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Adds a unit on the HVAC unit screen: its type (the job's first) and this year from their
     * pickers, turned on or not; then a gallery photo in each indoor section (turned on, on the
     * additional photos screen too, in each temperature section); saved, and the flow left (outside
     * the details through the "added" popup's Done): the screens before, handed each one's result,
     * leave too. Returns the screen that the flow goes on to.
     */
    static Intent addHvacUnit(HVACUnitDetailsScreen hvac) throws Exception {
        return addHvacUnit(hvac, false);
    }

    static Intent addHvacUnit(HVACUnitDetailsScreen hvac, boolean turnedOn) throws Exception {
        assertTrue(shows(hvac, "Can the unit be turned on?"));
        for (android.view.View row : Arrays.asList(hvac.recyclerView.getChildAt(0), hvac.recyclerView.getChildAt(1))) {
            row.findViewById(R.id.id_select_type_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_done_btn).performClick();
        }
        assertTrue(shows(hvac, "Central AC"));
        assertTrue(shows(hvac, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        click(hvac, turnedOn ? "Yes" : "No");
        hvac.saveButton.performClick();
        Intent started = nextScreen(hvac);
        SerialAndUnitPhotosScreen photos = open(SerialAndUnitPhotosScreen.class, started);
        CheckboxPhotoViewHolder indoor = (CheckboxPhotoViewHolder) photos.recyclerView.findViewHolderForAdapterPosition(0);
        for (RecyclerView section : Arrays.asList(indoor.getSerialPhotos(), indoor.getWorkSpacePhotos(), indoor.getFilterPhotos())) {
            section.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_photos_upload_btn).performClick();
            photos.getPhotoAdapter().getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
            Intent pick = nextIntent(photos, Intent.ACTION_GET_CONTENT);
            shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo(photos))));
            assertTrue(waitFor(() -> ((ListenerHolder) section.getAdapter()).photos.size() == 1));
        }
        photos.saveButton.performClick();
        Intent extra = turnedOn ? nextScreen(photos) : null;
        BaseActivity last = turnedOn ? open(HVACAdditionalPhotosScreen.class, extra) : photos;
        if (turnedOn) {
            HVACAdditionalPhotosScreen additional = (HVACAdditionalPhotosScreen) last;
            PhotoSectionsViewHolder temps = (PhotoSectionsViewHolder) additional.recyclerView.findViewHolderForAdapterPosition(1);
            for (RecyclerView section : Arrays.asList(temps.getGoingInPhotos(), temps.getGoingOutPhotos())) {
                section.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_photos_upload_btn).performClick();
                additional.getPhotoPicker().getContentView().findViewById(R.id.id_gallery_select_layout).performClick();
                Intent pick = nextIntent(additional, Intent.ACTION_GET_CONTENT);
                shadowOf(additional).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo(additional))));
                assertTrue(waitFor(() -> ((ListenerHolder) section.getAdapter()).photos.size() == 1));
            }
            assertTrue(additional.saveButton.isEnabled());
            additional.saveButton.performClick();
        }
        assertTrue(waitFor(() -> {
            android.widget.PopupWindow added = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            if (added != null && added.isShowing() && added.getContentView().findViewById(R.id.btn_done) != null) {
                assertEquals("HVAC Added Successfully", ((android.widget.TextView) added.getContentView().findViewById(R.id.popup_title)).getText().toString());
                added.getContentView().findViewById(R.id.btn_done).performClick();
            }
            return last.isFinishing();
        }));
        Intent next = nextScreen(last);
        if (turnedOn) {
            returnResult(photos, extra, last);
            assertTrue(photos.isFinishing());
        }
        returnResult(hvac, started, photos);
        assertTrue(hvac.isFinishing());
        return next;
    }

    /** Answers the dialog shown last with its positive button (yes / ok). */
    static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
