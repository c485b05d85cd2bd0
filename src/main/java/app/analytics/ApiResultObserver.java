/*
 * Handles the result of an API call observed as LiveData. It always dismisses the host's progress
 * indicator first and ignores a null result. Otherwise it picks one of two dialogs on the host.
 * When StatusChecker matches the response code against 1, the quote action dialog gets the request
 * tag, job, retry flag and id captured at construction. Any other code shows the response detail
 * as an error.
 */
package app.analytics;

import androidx.lifecycle.Observer;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.status.StatusChecker;

public final class ApiResultObserver implements Observer {

    public final BaseActivity host;
    public final boolean retryOnFailure;
    public final Job requestType;
    public final String requestTag;
    public final long requestId;

    @Override
    public final void onChanged(Object value) {
        BaseActivity activity = this.host;
        String tag = this.requestTag;
        Job type = this.requestType;
        boolean retry = this.retryOnFailure;
        long id = this.requestId;
        InvalidResponse response = (InvalidResponse) value;

        activity.dismissProgress();
        if (response == null) {
            return;
        }

        if (StatusChecker.matches(response.code, 1)) {
            activity.showQuoteActionDialog(tag, type, retry, id);
        } else {
            activity.showErrorDialog(response.detail, false);
        }
    }

    public ApiResultObserver(BaseActivity host, String requestTag, Job requestType, boolean retryOnFailure, long requestId) {
        this.host = host;
        this.requestTag = requestTag;
        this.requestType = requestType;
        this.retryOnFailure = retryOnFailure;
        this.requestId = requestId;
    }
}
