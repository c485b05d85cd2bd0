/*
 * Two callbacks for a job messages screen, picked by constructor argument order. The (fragment,
 * viewModel) order builds index 0: it logs the fetch success, clears the fragment's loading flag
 * and resets the request's API state to DEFAULT. The (viewModel, fragment) order builds index 1:
 * it clears the view model's loading flag and closes the fragment. Both bodies allow a null
 * fragment.
 */
package app.job.compose;

import analytics.AnalyticsEvent;
import app.analytics.BaseJobListFragment;
import app.compose.state.ApiStateHolder;
import app.messages.JobMessagesViewModel;

import api.request.ApiRequest;
import api.request.MessageStatus;

import com.pelnelor.lulaprovider.core.AppContext;

import functions.ActionCallback;

import kotlin.Unit;

public final class MessageFetchSuccessLambda implements ActionCallback {
    // Selects which body invoke runs.
    public final int index;
    public final JobMessagesViewModel chatViewModel;
    public final BaseJobListFragment screen;

    /**
     * Fragment-first argument order selects the success body, index 0.
     */
    public MessageFetchSuccessLambda(BaseJobListFragment baseJobListFragment, JobMessagesViewModel jobMessagesViewModel) {
        this.index = 0;
        this.screen = baseJobListFragment;
        this.chatViewModel = jobMessagesViewModel;
    }

        @Override
        public final Object invoke() {
            int i = this.index;
            Unit unit = Unit.INSTANCE;
            BaseJobListFragment baseJobListFragment = this.screen;
            JobMessagesViewModel jobMessagesViewModel = this.chatViewModel;
            switch (i) {
                case 0:
                    ApiStateHolder loadingState;
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "GET_ALL_MESSAGE_API_SUCCESS");
                    // Either a null fragment or a null loading holder skips this update.
                    if (baseJobListFragment != null && (loadingState = baseJobListFragment.isLoading) != null) {
                        loadingState.setValue(Boolean.FALSE);
                    }
                    // messagesRequest must hold a non-null ApiRequest here, or this call throws
                    // NullPointerException; only its API state may be null.
                    androidx.compose.runtime.MutableState apiStateHolder = ((ApiRequest) jobMessagesViewModel.messagesRequest.getValue()).getApiState();
                    if (apiStateHolder != null) {
                        apiStateHolder.setValue(MessageStatus.DEFAULT);
                    }
                    return unit;
                default:
                    // The view model's loading flag is cleared before the fragment closes.
                    jobMessagesViewModel.isLoading.setValue(Boolean.FALSE);
                    if (baseJobListFragment != null) {
                        baseJobListFragment.finish();
                    }
                    return unit;
            }
        }

    /**
     * View-model-first argument order selects index 1.
     */
    public MessageFetchSuccessLambda(JobMessagesViewModel jobMessagesViewModel, BaseJobListFragment baseJobListFragment) {
        this.index = 1;
        this.chatViewModel = jobMessagesViewModel;
        this.screen = baseJobListFragment;
    }
}
