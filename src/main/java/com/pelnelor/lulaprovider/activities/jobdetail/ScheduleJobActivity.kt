package com.pelnelor.lulaprovider.activities.jobdetail

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.analytics.BaseActivity
import app.compose.runtime.ComposableLambda
import app.support.ComposeHost
import app.compose.wrap.ComposeLambdaDispatcher as ComposeCallback

/**
 * Lets the technician pick the date and time slot to return to a job (the job is read from
 * AppContext.selectedJob). Its content is the schedule screen, drawn by ComposeCallback 19.
 */
class ScheduleJobActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** True while a request of this screen runs; the progress overlay shows it. */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    /** The text handed back by the schedule screen, kept for the dialog built from it. */
    var pendingInput: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composable = ComposableLambda(ComposeCallback(kind = 19, target = this), true, -1846412733)
        ComposeHost.setContent(this, composable)
    }
}
