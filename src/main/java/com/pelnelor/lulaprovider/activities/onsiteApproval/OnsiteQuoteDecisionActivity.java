/*
 * Compose-hosted screen that only sets its content from a ComposeLambdaDispatcher bound to this
 * activity; all of its UI and behaviour live in that lambda.
 */
package com.pelnelor.lulaprovider.activities.onsiteApproval;

import android.os.Bundle;

import app.analytics.BaseJobListFragment;
import app.compose.runtime.ComposableLambda;
import app.compose.wrap.ComposeLambdaDispatcher;
import app.support.ComposeHost;

public final class OnsiteQuoteDecisionActivity extends BaseJobListFragment {

	public static final int NO_FLAGS = 0;

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ComposeLambdaDispatcher content = new ComposeLambdaDispatcher(22, this);
		ComposeHost.setContent(this, new ComposableLambda(content, true, 422260954));
	}
}
