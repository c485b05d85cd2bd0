/*
 * Handles the result of an activity launched from ClaimedJobsFragment, by mode, acting only when
 * the result code is -1 (Activity.RESULT_OK). Mode 0 clears the fragment's state, resets
 * pagination and reloads with fetchPage(2). Any other mode copies AppContext.editedJob into the
 * matching adapter entry and redraws.
 */
package app.ui;

import android.view.View;

import app.api.QuoteConfig;
import app.availability.model.Job;

import com.pelnelor.lulaprovider.core.AppContext;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

public final class ReloadCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final ClaimedJobsFragment fragment;

    public ReloadCallback(ClaimedJobsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(final ActivityResult result) {
        final ClaimedJobsFragment mFrag = fragment;
        switch (mode) {
            case 0:
                ActivityResult actResult = (ActivityResult)result;
                if (actResult != null && actResult.getResultCode() == -1) {
                    mFrag.clearState();
                    // Fills in the shared sort order only when it is unset; a value already chosen
                    // is kept.
                    if (QuoteConfig.DEFAULTS.sortOrder == null) QuoteConfig.DEFAULTS.sortOrder = "Oldest";
                    
                    mFrag.resetPagination();
                    // The empty-result text is hidden before the reload, and the adapter is
                    // redrawn before fetchPage starts.
                    mFrag.emptyResultText.setVisibility(View.GONE);
                    
                    mFrag.jobAdapter.notifyDataSetChanged();
                    mFrag.fetchPage(2);
                }
                break;
            default:
                ActivityResult actResult2 = (ActivityResult)result;
                if (actResult2 != null && actResult2.getResultCode() == -1) {
                    Job target = AppContext.editedJob;
                    if (target != null) {
                        // update the matching entry in place with the edited copy
                        ArrayList<Job> jobs = mFrag.jobAdapter.items;
                        // Entries are matched by comparing updatedAt with ==, and only the first
                        // match is overwritten. With no match, nothing changes, but the list is
                        // still redrawn below.
                        for (Job j : jobs) {
                            if (j.updatedAt == AppContext.editedJob.updatedAt) {
                                j.copyFrom(AppContext.editedJob);
                                break;
                            }
                        }
                    }
                    mFrag.jobAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
