package com.pelnelor.lulaprovider.activities.chat

import android.os.Bundle
import app.analytics.BaseJobListFragment
import app.compose.runtime.ComposableLambda
import app.compose.wrap.ComposeLambdaDispatcher
import app.support.ComposeHost

/**
 * The chat screen of one job. The job id and where the screen was opened from come in the intent
 * extras "intent_job_id", "intent_is_from_job_detail" and "intent_is_from_notification"; the
 * content is drawn by kind 10 of ComposeLambdaDispatcher.
 */
class MessagesActivity : BaseJobListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setContent(this, ComposableLambda(ComposeLambdaDispatcher(10, this), true, 1826459413))
    }
}
