package app.hvac.ui;

/**
 * The in-app review service whose request an InAppReviewCallbackStub answers.
 */
public interface ReviewService {
}
