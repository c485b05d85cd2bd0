package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.pelnelor.lulaprovider.activities.chat.MessagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Talk with support: the job's messages screen opens with its composer (its job and messages now
 * load through Cronet, the stand-in engine of stubs/cronet) and takes a message. (After Send, the
 * main looper does not come back yet under Robolectric, so the send is not followed here.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    @Test
    public void messagesScreenOpensAndTakesAMessage() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            StubApi.startProcess(context);
            api.signIn(context);
            Intent intent = new Intent(context, MessagesActivity.class).putExtra("intent_job_id", 1004L);
            MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
            settle(20);
            assertTrue(ScreenPrinter.composeTexts(screen).toString(), ScreenPrinter.clickCompose(screen, "Type a message"));
            settle(3);
            ScreenPrinter.typeCompose(screen, 0, "The part arrives Tuesday");
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = ScreenPrinter.composeTexts(screen);
            assertTrue(texts.toString(), texts.contains("The part arrives Tuesday") && texts.contains("Send"));
        }
    }

    /** Lets background work finish; time advances in steps, as the screen animates. */
    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
