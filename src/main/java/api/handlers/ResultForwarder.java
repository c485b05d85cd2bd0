/*
 * Forwards a jobs API response to a LiveData. When the response code matches 1, the body is passed
 * with the source api to JobsApi.parseAttachmentResponse and that result is posted; otherwise the
 * response is posted unchanged. Both values of type lead to the same steps.
 */
package api.handlers;

import androidx.lifecycle.MutableLiveData;

import app.availability.model.InvalidResponse;

import callbacks.ResponseCallback;

import app.status.StatusChecker;

public final class ResultForwarder extends ResponseCallback {
    public final int type;
    public final JobsApi source;
    public final MutableLiveData result;

    public ResultForwarder(JobsApi jobsApi, MutableLiveData mutableLiveData, int type) {
        this.type = type;
        this.source = jobsApi;
        this.result = mutableLiveData;
    }

    @Override
    public final void onResult(InvalidResponse invalidResponse) {
        int type = this.type;
        if (type != 0) {
            if (StatusChecker.matches(invalidResponse.code, 1)) {
                this.result.postValue(JobsApi.parseAttachmentResponse(this.source, invalidResponse.message));
            } else {
                this.result.postValue(invalidResponse);
            }
        } else if (StatusChecker.matches(invalidResponse.code, 1)) {
            this.result.postValue(JobsApi.parseAttachmentResponse(this.source, invalidResponse.message));
        } else {
            this.result.postValue(invalidResponse);
        }
    }
}
