/*
 * Compose-hosted screen whose whole UI comes from a ComposeLambdaDispatcher bound to this
 * activity. Leaving the screen sends the user to one of two places, chosen by showQuotes in
 * handleBack: the quote tab of HomeActivity, or the job progress screen for jobId. Both routes log
 * an event, start the target and finish this activity.
 */
package com.pelnelor.lulaprovider.activities.onsiteApproval;

import android.content.Intent;
import android.os.Bundle;

import analytics.AnalyticsEvent;
import app.analytics.BaseJobListFragment;
import app.compose.runtime.ComposableLambda;
import app.compose.wrap.ComposeLambdaDispatcher;
import app.support.ComposeHost;

import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.core.AppContext;

public final class NTEIncreaseRequestedActivity extends BaseJobListFragment {

	public static final int DEFAULT_FLAGS = 0;

	public boolean showQuotes;
	public boolean completeProvider;
	/**
	 * Starts at -1 until something sets it; handleBack passes it to openJob unchanged.
	 */
	public long jobId = -1L;

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);

		ComposeLambdaDispatcher content = new ComposeLambdaDispatcher(21, this);
		ComposeHost.setContent(this, new ComposableLambda(content, true, -493027262));
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing JobProgressActivity already on the back
	 * stack instead of stacking another copy on top. The id travels as the "intent_job_id" extra.
	 */
	public final void openJob(long id) {
		AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
		AppContext.logEvent(null, "GO TO JOB");

		Intent intent = new Intent(this, JobProgressActivity.class);
		intent.putExtra("intent_job_id", id);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public final void openQuoteList() {
		AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
		AppContext.logEvent(null, "GO TO QUOTE LIST");

		Intent intent = new Intent(this, HomeActivity.class);
		// The tab depends on AppContext.settings.status: 1 or 4 selects tab 2, and every other
		// status selects tab 3. NEW_TASK together with CLEAR_TASK replaces the whole back stack
		// with HomeActivity.
		if (AppContext.settings.status == 1 || AppContext.settings.status == 4) {
			intent.putExtra("intent_selected_tab", 2);
		} else {
			intent.putExtra("intent_selected_tab", 3);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Navigation is started before super.handleBack runs, so the target screen is already launched
	 * when the base back behaviour executes.
	 */
	@Override public final void handleBack() {
		if (this.showQuotes) {
			this.openQuoteList();
		} else {
			this.openJob(this.jobId);
		}

		super.handleBack();
	}
}
