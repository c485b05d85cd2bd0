package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import api.request.ApiRequest;
import api.request.MessageStatus;
import api.response.JsonResponseHandler;
import app.messages.JobMessagesViewModel;
import app.messages.MessageHandler;

import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.chat.MessagesActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Talk about a job: from the job in progress, its messages screen loads the thread (the
 * stand-in's messages) and opens its composer; two messages sent there each end as sent (their
 * time shows in place of "Sending…"); a photo picked there and sent is uploaded by ChatSyncService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MessagesJobTest {
    @Test
    public void threadLoadsAndTwoMessagesAreSent() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            JobProgressActivity progress = JobSteps.open(JobProgressActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(progress, "Pause"));
            progress.messageLayout.performClick();
            MessagesActivity screen = JobSteps.open(MessagesActivity.class, JobSteps.nextScreen(progress));
            String seed = "Tenant asks when the dryer will be fixed.";
            assertTrue(shows(screen, () -> ScreenPrinter.composeTexts(screen).containsAll(List.of(seed, "Type a message"))));
            // The thread's messages at their times (16:04:00.999999Z, 16:05Z in the job's Chicago time), in order
            // from the top down, under their day's label.
            String day = LocalDate.now(ZoneId.of("America/Chicago")).equals(LocalDate.of(2026, 12, 14)) ? "Yesterday" : "Sunday, Dec 13";
            String booked = "The repair is booked for Monday.";
            assertTrue(shows(screen, () -> readsDown(screen, day, booked, "10:04AM", seed, "10:05AM", "Type a message")));
            send(screen, "The part arrives Tuesday");
            send(screen, "I will come at 9");
            assertTrue(shows(screen, () -> sent(screen, seed) && sent(screen, "The part arrives Tuesday") && sent(screen, "I will come at 9")));
            // Oldest to newest down to the composer, each day's label above its messages.
            assertTrue(shows(screen, () -> readsDown(screen, day, booked, seed, "Today", "The part arrives Tuesday", "I will come at 9", "Send")));
            // A photo picked in the thread goes with the next message, and ChatSyncService uploads it.
            assertTrue(ScreenPrinter.clickComposeBefore(screen, "Send"));
            Intent pick = JobSteps.nextIntent(screen, MediaStore.ACTION_PICK_IMAGES);
            File photo = new File(screen.getCacheDir(), "dryer.jpg");
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertTrue(ScreenPrinter.clickCompose(screen, "Send"));
            StubApi.waitFor(() -> uploaded(api, screen));
            assertTrue(uploaded(api, screen));
        }
    }

    /** A job fetched for the chat whose answer is not JSON (a proxy's page, say) ends in FALLBACK, the request's error. */
    @Test
    public void aJobAnswerThatIsNotJsonEndsInFallback() throws Exception {
        JobMessagesViewModel model = new JobMessagesViewModel(ApplicationProvider.getApplicationContext());
        ApiRequest request = model.getJobRequest().getValue();
        request.setResponse("<html>Bad Gateway</html>");
        new JsonResponseHandler(new MessageHandler(model, 1), 0).s(request);
        assertEquals(MessageStatus.FALLBACK, request.getApiState().getValue());
    }

    /** A chat opened for a job that the API doesn't give shows its error, whose OK takes the loading off. */
    @Test
    public void aJobThatFailsToLoadShowsItsError() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            AppContext.currentJob = null;
            MessagesActivity screen = JobSteps.open(MessagesActivity.class, new Intent().putExtra("intent_job_id", 9999L));
            StubApi.waitFor(() -> ScreenPrinter.clickComposeInDialog("OK"));
            StubApi.waitFor(() -> Boolean.FALSE.equals(screen.isLoading.getValue()));
            assertEquals(Boolean.FALSE, screen.isLoading.getValue());
        }
    }

    /** Whether the thread's newest message has its photo on the stand-in. */
    private static boolean uploaded(StubApi api, MessagesActivity screen) {
        try {
            return api.get(screen, "/jobs/1004/messages").contains("attachment_url");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Types the text into the composer, taps Send, and waits until the message shows as sent. */
    private static void send(MessagesActivity screen, String text) {
        // A tap on the collapsed composer opens its text field.
        ScreenPrinter.clickCompose(screen, "Type a message");
        StubApi.waitFor(() -> {
            try {
                ScreenPrinter.typeCompose(screen, 0, text);
                return true;
            } catch (AssertionError noFieldYet) {
                return false;
            }
        });
        assertTrue(ScreenPrinter.clickCompose(screen, "Send"));
        assertTrue(shows(screen, () -> sent(screen, text)));
    }

    /** Whether the thread shows the message as sent: its time in place of "Sending…". */
    private static boolean sent(MessagesActivity screen, String text) {
        List<String> shown = ScreenPrinter.composeTexts(screen);
        int at = shown.indexOf(text);
        return at >= 0 && at + 1 < shown.size() && shown.get(at + 1).matches("\\d{1,2}:\\d{2}[AP]M");
    }

    /** Whether the screen shows the texts in this order from top to bottom (others may come between). */
    private static boolean readsDown(MessagesActivity screen, String... texts) {
        List<String> down = ScreenPrinter.composeTextsTopDown(screen);
        int at = 0;
        for (String text : texts) {
            int next = down.subList(at, down.size()).indexOf(text);
            if (next < 0) {
                return false;
            }
            at += next + 1;
        }
        return true;
    }

    /** Waits until the condition holds on the screen, and prints the screen's Compose texts from the top down. */
    private static boolean shows(MessagesActivity screen, BooleanSupplier condition) {
        StubApi.waitFor(condition);
        System.out.println("== MessagesActivity: " + ScreenPrinter.composeTextsTopDown(screen));
        return condition.getAsBoolean();
    }
}
