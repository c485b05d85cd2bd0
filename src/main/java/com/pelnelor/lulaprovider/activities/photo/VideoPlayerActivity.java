/*
 * Compose-hosted video player screen; it reads the video URL from the intent and hands it to a
 * DispatchingLambda that builds the content.
 */
package com.pelnelor.lulaprovider.activities.photo;

import android.os.Bundle;

import app.analytics.BaseJobListFragment;
import app.compose.runtime.ComposableLambda;
import app.compose.wrap.DispatchingLambda;
import app.support.ComposeHost;

public final class VideoPlayerActivity extends BaseJobListFragment {

	public static final int NO_FLAGS = 0;

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);

		String videoUrl = getIntent().getStringExtra("intent_extra_video_url");
		// A missing extra becomes an empty string, so the content lambda never receives null.
		String url = videoUrl == null ? "" : videoUrl;
		DispatchingLambda content = new DispatchingLambda(17, this, url);
		ComposeHost.setContent(this, new ComposableLambda(content, true, 1329118813));
	}
}
