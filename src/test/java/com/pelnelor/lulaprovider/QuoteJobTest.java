package com.pelnelor.lulaprovider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteJobTest {
    @Test
    public void addQuoteWithTask() throws Exception {
        try (StubApi api = new StubApi()) {
            Context context = ApplicationProvider.getApplicationContext();
            api.signIn(context);
            Intent intent = new Intent(context, AddQuoteActivity.class);
            intent.putExtra("intent_job_id", 1004L);
            intent.putExtra("intent_job_extra_quote", false);
            intent.putExtra("intent_from_quote_jobdetail", false);
            AddQuoteActivity quote = Robolectric.buildActivity(AddQuoteActivity.class, intent).setup().get();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("TEXTS " + ScreenPrinter.visibleTexts(quote));
        }
    }
}
