/*
 * Applies a job-list reply to one of four fragments chosen by mode: 0 ClaimedJobsFragment, 1
 * ClosedJobsFragment, 2 OpenJobsFragment, any other value QuotedJobListFragment. A code 1 reply is
 * used only if the fragment's view model accepts requestId. It then becomes the fragment's
 * pagination, the scroll listener is reset, and its items are appended if bit 1 of flags is set,
 * or replace the list otherwise. Code 3 stops the refresh indicator and shows detail in a dialog.
 * Other codes stop it and set the empty text from the items already held. The claimed branch can
 * also reopen the working job once.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.analytics.SortSheetFragment;
import app.availability.model.Category;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;

import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import app.status.StatusChecker;

import app.util6.JobUtils;

public final class ResultObserver implements Observer {
    public final int mode;
    public final SortSheetFragment target;
    /**
     * Passed to consumeRequestedTime; a false result marks this reply as not the one awaited, so
     * its items are dropped.
     */
    public final long requestId;
    /**
     * Bit 1 chooses appending the reply's items over replacing the adapter list.
     */
    public final int flags;

    public ResultObserver(SortSheetFragment target, long requestId, int flags, int mode) {
        this.mode = mode;
        this.target = target;
        this.requestId = requestId;
        this.flags = flags;
    }

    @Override
    public final void onChanged(final Object value) {
        SortSheetFragment t = this.target;
        // Labels are out of numeric order; default still takes only modes other than 0, 1 and 2.
        switch(this.mode) {
            case 1:
                InvalidResponse resp = (InvalidResponse)value;
                ClosedJobsFragment frag = (ClosedJobsFragment)t;
                int code = resp.code;
                if (code == 1) {
                    // Every list change is gated on this check. When it returns false, only the
                    // loading flag is cleared and the adapter is left untouched.
                    if (frag.viewModel.consumeRequestedTime(this.requestId)) {
                        frag.pagination = (Category)resp.payload;
                        // Hidden first, then set to VISIBLE or GONE below from the final item
                        // count.
                        frag.emptyText.setVisibility(View.INVISIBLE);
                        frag.scrollListener.reset();
                        // Append path: a null or empty page adds nothing. Replace path: the list
                        // is cleared first, so a null or empty page leaves it empty and the empty
                        // text shows.
                        if (StatusChecker.hasFlag(this.flags, 1)) {
                            ArrayList<Job> list = frag.pagination.items;
                            if (list != null && !list.isEmpty()) {
                                frag.adapter.items.addAll(frag.pagination.items);
                                frag.loading = false;
                            }
                        } else {
                            frag.adapter.items.clear();
                            ArrayList<Job> list = frag.pagination.items;
                            if (list != null && !list.isEmpty()) {
                                frag.adapter.items.addAll(frag.pagination.items);
                            }
                        }
                        frag.onRefreshComplete();
                        ArrayList<Job> jobs = frag.adapter.items;
                        // size() <= 0 is the emptiness test; a null list takes the else branch and
                        // hides the empty text.
                        if (jobs != null && jobs.size() <= 0) {
                            frag.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            frag.emptyText.setVisibility(View.GONE);
                        }
                        frag.adapter.notifyDataSetChanged();
                    } else {
                        frag.loading = false;
                    }
                } else {
                    // Code 3 only stops refreshing and shows the dialog; the list and scroll
                    // listener are left as they are.
                    if (code == 3) {
                        frag.onRefreshComplete();
                        frag.host.showOkDialog(resp.detail);
                    } else {
                        frag.scrollListener.reset();
                        frag.onRefreshComplete();
                        ArrayList<Job> jobs = frag.adapter.items;
                        if (jobs != null && jobs.size() <= 0) {
                            frag.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            frag.emptyText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 2:
                InvalidResponse respNews = (InvalidResponse)value;
                OpenJobsFragment oFrag = (OpenJobsFragment)t;
                // Open and quoted modes clear loading as soon as any reply arrives, before the
                // code is checked.
                oFrag.loading = false;
                int nCode = respNews.code;
                if (nCode == 1) {
                    if (oFrag.viewModel.consumeRequestedTime(this.requestId)) {
                        oFrag.pagination = (Category)respNews.payload;
                        oFrag.emptyText.setVisibility(View.INVISIBLE);
                        oFrag.scrollListener.reset();
                        if (StatusChecker.hasFlag(this.flags, 1)) {
                            // The load-more footer is hidden only on the append path; a replace
                            // leaves it as it was.
                            oFrag.loadMoreLayout.setVisibility(View.GONE);
                            ArrayList<Job> list = oFrag.pagination.items;
                            if (list != null && !list.isEmpty()) {
                                oFrag.adapter.items.addAll(oFrag.pagination.items);
                                oFrag.loading = false;
                            }
                        } else {
                            oFrag.adapter.items.clear();
                            ArrayList<Job> list = oFrag.pagination.items;
                            if (list != null && !list.isEmpty()) {
                                oFrag.adapter.items.addAll(oFrag.pagination.items);
                            }
                        }
                        oFrag.onRefreshComplete();
                        ArrayList<Job> jobs = oFrag.adapter.items;
                        if (jobs != null && jobs.size() <= 0) {
                            oFrag.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            oFrag.emptyText.setVisibility(View.GONE);
                        }
                        oFrag.adapter.notifyDataSetChanged();
                    } else {
                        oFrag.loading = false;
                    }
                } else {
                    if (nCode == 3) {
                        oFrag.onRefreshComplete();
                        oFrag.host.showOkDialog(respNews.detail);
                    } else {
                        oFrag.onRefreshComplete();
                        oFrag.scrollListener.reset();
                        ArrayList<Job> filtered = oFrag.adapter.items;
                        if (filtered != null && filtered.size() <= 0) {
                            oFrag.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            oFrag.emptyText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                InvalidResponse respQuote = (InvalidResponse)value;
                // QuotedJobListFragment keeps the same roles under other names: paging,
                // jobsAdapter and hideLoading.
                QuotedJobListFragment qFrag = (QuotedJobListFragment)t;
                qFrag.loading = false;
                int qCode = respQuote.code;
                if (qCode == 1) {
                    if (qFrag.viewModel.consumeRequestedTime(this.requestId)) {
                        qFrag.paging = (Category)respQuote.payload;
                        qFrag.emptyText.setVisibility(View.INVISIBLE);
                        qFrag.scrollListener.reset();
                        if (StatusChecker.hasFlag(this.flags, 1)) {
                            qFrag.loadMoreLayout.setVisibility(View.GONE);
                            ArrayList<Job> list = qFrag.paging.items;
                            if (list != null && !list.isEmpty()) {
                                qFrag.jobsAdapter.items.addAll(qFrag.paging.items);
                                qFrag.loading = false;
                            }
                        } else {
                            qFrag.jobsAdapter.items.clear();
                            ArrayList<Job> list = qFrag.paging.items;
                            if (list != null && !list.isEmpty()) {
                                qFrag.jobsAdapter.items.addAll(qFrag.paging.items);
                            }
                        }
                        qFrag.hideLoading();
                        ArrayList<Job> filtered = qFrag.jobsAdapter.items;
                        if (filtered != null && filtered.size() <= 0) {
                            qFrag.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            qFrag.emptyText.setVisibility(View.GONE);
                        }
                        qFrag.jobsAdapter.notifyDataSetChanged();
                    } else {
                        qFrag.loading = false;
                    }
                } else {
                    if (qCode == 3) {
                        qFrag.hideLoading();
                        qFrag.host.showOkDialog(respQuote.detail);
                    } else {
                        qFrag.hideLoading();
                        qFrag.scrollListener.reset();
                        ArrayList<Job> filtered = qFrag.jobsAdapter.items;
                        if (filtered != null && filtered.size() <= 0) {
                            qFrag.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            qFrag.emptyText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 0:
                InvalidResponse respClaim = (InvalidResponse)value;
                ClaimedJobsFragment cFrag = (ClaimedJobsFragment)t;
                int cCode = respClaim.code;
                if (cCode == 1) {
                     // ClaimedJobsFragment checks requestId with jobsViewModel, stores items in
                     // jobAdapter and uses isLoading as its loading flag.
                     if (cFrag.jobsViewModel.consumeRequestedTime(this.requestId)) {
                         cFrag.pagination = (Category)respClaim.payload;
                         cFrag.emptyResultText.setVisibility(View.INVISIBLE);
                         cFrag.scrollListener.reset();
                         if (StatusChecker.hasFlag(this.flags, 1)) {
                             ArrayList<Job> list = cFrag.pagination.items;
                             if (list != null && !list.isEmpty()) {
                                 cFrag.jobAdapter.items.addAll(cFrag.pagination.items);
                                 cFrag.isLoading = false;
                             }
                         } else {
                             cFrag.jobAdapter.items.clear();
                             ArrayList<Job> list = cFrag.pagination.items;
                             if (list != null && !list.isEmpty()) {
                                 cFrag.jobAdapter.items.addAll(cFrag.pagination.items);
                             }
                         }
                         cFrag.stopRefreshing();
                         ArrayList<Job> jobs = cFrag.jobAdapter.items;
                         if (jobs != null && jobs.size() <= 0) {
                             cFrag.emptyResultText.setVisibility(View.VISIBLE);
                         } else {
                             cFrag.emptyResultText.setVisibility(View.GONE);
                         }
                         cFrag.jobAdapter.notifyDataSetChanged();
                         // on first load, reopen the job that is still being worked on
                         if (cFrag.host.preferences.getBoolean("working_job_initial", false)) {
                             Job target = AppContext.workingJob;
                             if (target != null) {
                                 boolean onMyWay = JobUtils.isEnroute(target);
                                 if ((onMyWay || JobUtils.isActive(AppContext.workingJob) && !AppContext.workingJob.jobNote.equals("stopped")) && cFrag.host.isReady && cFrag.host.isInitialized && !cFrag.host.isNavigating) {
                                     // Quote jobs open through the host's add-quote screen and
                                     // others through the fragment's job progress screen; both are
                                     // keyed by updatedAt.
                                     if (JobUtils.isQuoteJob(AppContext.workingJob)) {
                                         cFrag.host.openAddQuote(AppContext.workingJob.updatedAt);
                                     } else {
                                         cFrag.openJobProgress(AppContext.workingJob.updatedAt);
                                     }
                                 }
                             }
                         }
                         // Written false after every accepted reply, whether or not a job was
                         // opened. So the reopen is tried only on the first accepted reply after
                         // the flag is set true.
                         cFrag.host.preferences.edit().putBoolean("working_job_initial", false).apply();
                     } else {
                         cFrag.isLoading = false;
                     }
                 } else {
                     if (cCode == 3) {
                         cFrag.stopRefreshing();
                         cFrag.host.showOkDialog(respClaim.detail);
                     } else {
                         // Same failure handling as the other modes, using stopRefreshing and
                         // emptyResultText.
                         cFrag.scrollListener.reset();
                         cFrag.stopRefreshing();
                         ArrayList<Job> jobs = cFrag.jobAdapter.items;
                         if (jobs != null && jobs.size() <= 0) {
                             cFrag.emptyResultText.setVisibility(View.VISIBLE);
                         } else {
                             cFrag.emptyResultText.setVisibility(View.GONE);
                         }
                     }
                 }
                 break;
        }
    }
}
