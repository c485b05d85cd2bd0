package io.intercom.android.sdk.survey.block;

import app.analytics.BaseJobListFragment;
import app.availability.model.Job;
import app.messages.JobMessagesViewModel;

import functions.ActionCallback;

import kotlin.Unit;

/**
 * Tap on the job card above the chat: with showJobDetail set the job's details open; otherwise the
 * chat was opened from those details, so the chat screen closes and returns to them.
 */
public final class d_2 implements ActionCallback {
    public final JobMessagesViewModel viewModel;
    public final boolean showJobDetail;
    public final BaseJobListFragment screen;
    public final Job job;

    public d_2(JobMessagesViewModel viewModel, boolean showJobDetail, BaseJobListFragment screen, Job job) {
        this.viewModel = viewModel;
        this.showJobDetail = showJobDetail;
        this.screen = screen;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        if (showJobDetail) {
            screen.openJobDetails(job.id);
        } else {
            screen.finish();
        }
        return Unit.INSTANCE;
    }
}
