package com.pelnelor.lulaprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.NTEIncreaseRequestedActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.OnsiteQuoteDecisionActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity;

import app.quote.callbacks.CalraTorAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Ask for an NTE increase from a job's details (the in-progress screen offers it too), then answer
 * the on-site quote decision that follows: "quote only" opens the on-site quote with the reason
 * given for the increase, "work and quote" the on-site job note. The increase reaches the API with
 * the on-site quote, its confirmation shows the amount, and it shows on the reopened job details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class NteIncreaseJobTest {
    @Test
    public void askForNteIncreaseThenAnswerOnsiteDecision() throws Exception {
        try (StubApi api = new StubApi()) {
            JobSteps.signInWithProfile(api);
            // The in-progress screen offers the request too.
            JobProgressActivity progress = JobSteps.open(JobProgressActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(progress, "The NTE for this job is $150.00."));
            progress.findViewById(R.id.id_onsite_approval).performClick();
            // Intercom's carousel about the increase opens over it (its first three times) when its client is live.
            Intent started = JobSteps.nextScreen(progress);
            if (started.getComponent().getClassName().startsWith("io.intercom")) {
                started = JobSteps.nextScreen(progress);
            }
            assertEquals(RequestNTEIncreaseActivity.class.getName(), started.getComponent().getClassName());
            JobDetailsActivity details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "NTE of $150.00"));
            JobSteps.click(details, "Request NTE Increase");
            RequestNTEIncreaseActivity request = JobSteps.open(RequestNTEIncreaseActivity.class, JobSteps.nextScreen(details));
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.composeTexts(request).contains("Current NTE $150.00")));
            ScreenPrinter.typeCompose(request, 0, "22000"); // digits count as cents: $220.00
            ScreenPrinter.typeCompose(request, 1, "The heating element and the thermal fuse both failed.");
            assertTrue(ScreenPrinter.clickCompose(request, "Submit"));
            // The on-site quote decision for the job follows.
            Intent next = JobSteps.nextScreen(request);
            assertEquals(OnsiteQuoteDecisionActivity.class.getName(), next.getComponent().getClassName());
            OnsiteQuoteDecisionActivity decision = JobSteps.open(OnsiteQuoteDecisionActivity.class, next);
            assertTrue(JobSteps.waitFor(() -> ScreenPrinter.composeTexts(decision).contains("1004")));
            assertTrue(ScreenPrinter.clickCompose(decision, "Submit On-Site Quote Only"));
            next = JobSteps.nextScreen(decision);
            assertEquals(AddQuoteActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("intent_onsite_quote_only", false));
            AddQuoteActivity quote = JobSteps.open(AddQuoteActivity.class, next);
            assertTrue(JobSteps.shows(quote, "The heating element and the thermal fuse both failed."));
            // The other answer: the work done so far and the quote, starting with the job's note.
            assertTrue(ScreenPrinter.clickCompose(decision, "Submit Work and On-Site Quote"));
            next = JobSteps.nextScreen(decision);
            assertEquals(AddJobNoteActivity.class.getName(), next.getComponent().getClassName());
            AddJobNoteActivity note = JobSteps.open(AddJobNoteActivity.class, next);
            assertTrue(JobSteps.shows(note, "On-Site Quote"));
            // The on-site quote with a task, submitted from the score screen, carries the increase.
            QuoteJobTest.addTask(quote, "Replace heating element", "20000", null);
            JobSteps.waitFor(() -> quote.viewModel.quoteItems.stream().anyMatch(item -> item.pricePrediction != null));
            quote.findViewById(R.id.id_confirm_btn).performClick();
            next = JobSteps.nextScreen(quote);
            assertEquals(CalraTorActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            CalraTorActivity score = JobSteps.open(CalraTorActivity.class, next);
            new CalraTorAction(score, 1).invoke(); // the score screen's Submit (Compose)
            assertTrue("the on-site quote was not submitted", QuoteJobTest.finishes(score)); // after its photo's upload
            NTEIncreaseRequestedActivity requested = JobSteps.open(NTEIncreaseRequestedActivity.class, JobSteps.nextScreen(score));
            assertTrue(JobSteps.waitFor(() -> String.join("|", ScreenPrinter.composeTexts(requested)).contains("$220.00")));
            details = JobSteps.open(JobDetailsActivity.class, new Intent().putExtra("intent_job_id", 1004L));
            assertTrue(JobSteps.shows(details, "NTE increase to $220.00 requested"));
        }
    }
}
