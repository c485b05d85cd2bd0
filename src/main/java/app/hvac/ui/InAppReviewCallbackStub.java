/*
 * Binder callback object for an in-app review request. It registers itself under the review
 * service callback descriptor and holds the service, a completion callback and a logger for later
 * calls.
 */
package app.hvac.ui;

import binder.BinderStub;

import logging.Logger;

import tasks.TaskCompletion;

public final class InAppReviewCallbackStub extends BinderStub {
    public final ReviewService reviewService;
    public final TaskCompletion callback;
    public final Logger logger;

    public InAppReviewCallbackStub(ReviewService reviewService, TaskCompletion callback) {
        super();
        Logger logger = new Logger("OnRequestInstallCallback", 1);
        this.reviewService = reviewService;
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.logger = logger;
        this.callback = callback;
    }
}
