/*
 * Handles the reply to a filter-options request for one of four job-list fragments, chosen by
 * mode. For a code 1 reply with a map payload, the map's serviceCategory and date entries replace
 * the shared QuoteConfig.DEFAULTS.selectedFilters and recentIds lists. The fragment then rebuilds
 * its type and date option lists from those. If clearFilters is set, both selections go back to
 * the first option and the labels are rewritten. Progress is then dismissed and, if filterDate is
 * non-null, the matching popup opens anchored to view; code 3 shows an OK dialog with detail and
 * any other code an error dialog.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.analytics.JobFilterKey;
import app.analytics.SortSheetFragment;
import app.api.QuoteConfig;
import app.availability.model.InvalidResponse;

import com.pelnelor.lulaprovider.R;

import app.resources.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;

public final class FilterResultObserver implements Observer {
    /**
     * Picks the concrete class target is cast to: 0 ClaimedJobsFragment, 1 ClosedJobsFragment, 2
     * OpenJobsFragment, any other value QuotedJobListFragment. A target of another class fails
     * with ClassCastException at the cast.
     */
    public final int mode;
    /**
     * Declared as SortSheetFragment, but every branch casts it to the fragment class that mode
     * selects before using it.
     */
    public final SortSheetFragment target;
    /**
     * When true, both filter selections are reset to index 0 and their labels rewritten, after the
     * option lists are rebuilt.
     */
    public final boolean clearFilters;
    /**
     * Chooses the popup opened after a successful reply: serviceCategory opens the type popup, any
     * other non-null key the date popup, and null opens none.
     */
    public final JobFilterKey filterDate;
    /**
     * Anchor handed to whichever popup is opened.
     */
    public final View view;

    public FilterResultObserver(SortSheetFragment target, boolean clearFilters, JobFilterKey filterDate, View view, int mode) {
        this.mode = mode;
        this.target = target;
        this.clearFilters = clearFilters;
        this.filterDate = filterDate;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        int i = this.mode;
        boolean shouldClear = this.clearFilters;
        JobFilterKey filter = this.filterDate;
        final View v = this.view;

        ArrayList valList;
        ArrayList<String> typeOpts, dateOpts;

        // Case labels are not in numeric order. Java matches labels by value, not by position, so
        // default still takes only modes other than 0, 1 and 2, even though it sits before case 0.
        switch (i) {
            case 1:
                // Closed Jobs Filter
                InvalidResponse resp = (InvalidResponse) value;
                ClosedJobsFragment frag = (ClosedJobsFragment)this.target;
                int code = resp.code;
                // Only code 1 reads the payload. On every other path progress is dismissed before
                // the dialog is shown, so the progress indicator does not stay up behind the
                // message.
                if (code != 1) {
                    if (code == 3) {
                        frag.host.dismissProgress();
                         frag.host.showOkDialog(resp.detail);
                    } else {
                        frag.host.dismissProgress();
                        frag.host.showErrorDialog(resp.detail, false);
                    }
                } else {
                    // A code 1 reply with a null payload only dismisses progress; the shared
                    // lists, option lists and selections stay as they were.
                    if (resp.payload != null) {
                        HashMap map = (HashMap) resp.payload;
                        // Each key that is present replaces the whole shared list (clear, then
                        // addAll) instead of merging into it. A key missing from the map leaves
                        // its list untouched.
                        if (map.containsKey(JobFilterKey.serviceCategory)) {
                            valList = (ArrayList<String>) map.get(JobFilterKey.serviceCategory);
                            QuoteConfig.DEFAULTS.selectedFilters.clear();
                            QuoteConfig.DEFAULTS.selectedFilters.addAll(valList);
                        }
                        if (map.containsKey(JobFilterKey.date)) {
                            valList = (ArrayList<String>) map.get(JobFilterKey.date);
                            QuoteConfig.DEFAULTS.recentIds.clear();
                            QuoteConfig.DEFAULTS.recentIds.addAll(valList);
                        }

                        // Runs only after both shared lists are updated. opts and dateOpts are
                        // read after this call, so they hold whatever the rebuild left in
                        // typeFilters and dateFilters.
                        frag.syncFilterLabels();
                        ArrayList<String> opts = frag.typeFilters;
                        dateOpts = frag.dateFilters;

                        // Example: with dateOpts ["All", "Week"], the index becomes 0 and the
                        // label becomes the job_list_filter_date string, a space, then "All". The
                        // isEmpty checks stop get(0) from throwing on an empty list; the index is
                        // still set to 0 in that case and the old label stays.
                        if (shouldClear) {
                            frag.selectedDateIndex = 0;
                            if (!dateOpts.isEmpty()) {
                                frag.dateFilterText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_date), " ", dateOpts.get(frag.selectedDateIndex)));
                            }

                            frag.selectedTypeIndex = 0;
                            if (!opts.isEmpty()) {
                                frag.typeFilterText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_type), " ", opts.get(frag.selectedTypeIndex)));
                            }
                        }

                        // Progress is dismissed on this path whether or not a popup follows; with
                        // filterDate null, the call ends after refreshing lists and labels.
                        frag.host.dismissProgress();
                        if (filter != null) {
                            // equals is called on the stored key, so any non-null key other than
                            // serviceCategory opens the sort popup with the date options and
                            // current date index, not just the date key.
                            if (filter.equals(JobFilterKey.serviceCategory)) {
                                 frag.showPrimaryPopup(v, opts, frag.selectedTypeIndex);
                            } else {
                                 frag.showSortPopup(v, dateOpts, frag.selectedDateIndex);
                            }
                        }
                    } else {
                        frag.host.dismissProgress();
                    }
                }
                break;
            case 2:
                // Open Jobs Filter
                 InvalidResponse respOpen = (InvalidResponse) value;
                 // Same flow as mode 1 for OpenJobsFragment. Here a present key whose value is
                 // null still clears the shared list and then adds nothing.
                 OpenJobsFragment openFrag = (OpenJobsFragment)this.target;
                 int cCode = respOpen.code;
                 if (cCode != 1) {
                     if (cCode == 3) {
                         openFrag.host.dismissProgress();
                         openFrag.host.showOkDialog(respOpen.detail);
                     } else {
                         openFrag.host.dismissProgress();
                         openFrag.host.showErrorDialog(respOpen.detail, false);
                     }
                 } else {
                     if (respOpen.payload != null) {
                         HashMap map = (HashMap) respOpen.payload;
                         if (map.containsKey(JobFilterKey.serviceCategory)) {
                             valList = (ArrayList<String>) map.get(JobFilterKey.serviceCategory);
                             QuoteConfig.DEFAULTS.selectedFilters.clear();
                             if (valList != null) QuoteConfig.DEFAULTS.selectedFilters.addAll(valList);
                         }
                          if (map.containsKey(JobFilterKey.date)) {
                             valList = (ArrayList<String>) map.get(JobFilterKey.date);
                             QuoteConfig.DEFAULTS.recentIds.clear();
                             if (valList != null) QuoteConfig.DEFAULTS.recentIds.addAll(valList);
                         }
                         // Rebuilds typeFilters and dateFilters from the shared lists just
                         // replaced; the locals below are read only after it returns.
                         openFrag.syncFilterLabels();
                         typeOpts = openFrag.typeFilters;
                         dateOpts = openFrag.dateFilters;
                         if (shouldClear) {
                              openFrag.selectedDateIndex = 0;
                              if (!dateOpts.isEmpty()) {
                                  openFrag.dateFilterText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_date), " ", dateOpts.get(openFrag.selectedDateIndex)));
                              }
                              openFrag.selectedTypeIndex = 0;
                              if (!typeOpts.isEmpty()) {
                                   openFrag.typeFilterText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_type), " ", typeOpts.get(openFrag.selectedTypeIndex)));
                              }
                         }
                         openFrag.host.dismissProgress();
                         // The popup is given the index as it stands after any reset, so with
                         // clearFilters the first option shows as selected.
                         if (filter != null) {
                             if (filter.equals(JobFilterKey.serviceCategory)) {
                                 openFrag.showPrimaryPopup(v, typeOpts, openFrag.selectedTypeIndex);
                             } else {
                                 openFrag.showSortPopup(v, dateOpts, openFrag.selectedDateIndex);
                             }
                         }
                     } else {
                         openFrag.host.dismissProgress();
                     }
                 }
                 break;
            default:
                // Quoted Jobs Filter
                InvalidResponse respQ = (InvalidResponse) value;
                // QuotedJobListFragment keeps the same roles under other names: refreshFilterLists
                // rebuilds the lists, dateFilterIndex and typeFilterIndex hold the selections, and
                // filteredDateText and filteredTypeText show the labels.
                QuotedJobListFragment qFrag = (QuotedJobListFragment)this.target;
                int qCode = respQ.code;
                if (qCode != 1) {
                    if (qCode == 3) {
                        qFrag.host.dismissProgress();
                        qFrag.host.showOkDialog(respQ.detail);
                    } else {
                        qFrag.host.dismissProgress();
                        qFrag.host.showErrorDialog(respQ.detail, false);
                    }
                } else {
                    if (respQ.payload != null) {
                        HashMap map = (HashMap) respQ.payload;
                         if (map.containsKey(JobFilterKey.serviceCategory)) {
                             valList = (ArrayList<String>) map.get(JobFilterKey.serviceCategory);
                             QuoteConfig.DEFAULTS.selectedFilters.clear();
                             QuoteConfig.DEFAULTS.selectedFilters.addAll(valList);
                         }
                          if (map.containsKey(JobFilterKey.date)) {
                             valList = (ArrayList<String>) map.get(JobFilterKey.date);
                             QuoteConfig.DEFAULTS.recentIds.clear();
                             QuoteConfig.DEFAULTS.recentIds.addAll(valList);
                         }
                        // Called after both shared lists are updated, so the rebuilt option lists
                        // reflect this reply.
                        qFrag.refreshFilterLists();
                        typeOpts = qFrag.typeFilters;
                        dateOpts = qFrag.dateFilters;
                        if (shouldClear) {
                             qFrag.dateFilterIndex = 0;
                             if (!dateOpts.isEmpty()) {
                                  qFrag.filteredDateText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_date), " ", dateOpts.get(qFrag.dateFilterIndex)));
                             }
                             qFrag.typeFilterIndex = 0;
                             if (!typeOpts.isEmpty()) {
                                  qFrag.filteredTypeText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_type), " ", typeOpts.get(qFrag.typeFilterIndex)));
                             }
                        }
                        qFrag.host.dismissProgress();
                        // As in the other modes, a null filterDate ends the flow here, with labels
                        // and lists updated but no popup.
                        if (filter != null) {
                            if (filter.equals(JobFilterKey.serviceCategory)) {
                                 qFrag.showPrimaryPopup(v, typeOpts, qFrag.typeFilterIndex);
                            } else {
                                 qFrag.showSortPopup(v, dateOpts, qFrag.dateFilterIndex);
                            }
                        }
                    } else {
                        qFrag.host.dismissProgress();
                    }
                }
                break;
             case 0:
                // Claimed Jobs Filter
                InvalidResponse respC = (InvalidResponse) value;
                // ClaimedJobsFragment rebuilds its lists with populateFilterOptions and exposes
                // them as typeOptions and dateOptions. Apart from those names, the flow matches
                // the other modes.
                ClaimedJobsFragment cFrag = (ClaimedJobsFragment)this.target;
                int cDef = respC.code;
                if (cDef != 1) {
                    if (cDef == 3) {
                        cFrag.host.dismissProgress();
                        cFrag.host.showOkDialog(respC.detail);
                    } else {
                        cFrag.host.dismissProgress();
                         cFrag.host.showErrorDialog(respC.detail, false);
                    }
                } else {
                    if (respC.payload != null) {
                        HashMap map = (HashMap) respC.payload;
                         if (map.containsKey(JobFilterKey.serviceCategory)) {
                             valList = (ArrayList<String>) map.get(JobFilterKey.serviceCategory);
                             QuoteConfig.DEFAULTS.selectedFilters.clear();
                             QuoteConfig.DEFAULTS.selectedFilters.addAll(valList);
                         }
                          if (map.containsKey(JobFilterKey.date)) {
                             valList = (ArrayList<String>) map.get(JobFilterKey.date);
                             QuoteConfig.DEFAULTS.recentIds.clear();
                             QuoteConfig.DEFAULTS.recentIds.addAll(valList);
                         }
                        cFrag.populateFilterOptions();
                        typeOpts = cFrag.typeOptions;
                        dateOpts = cFrag.dateOptions;
                        // Both indices are reset before their labels are built, so each label
                        // shows element 0 of its list.
                        if (shouldClear) {
                             cFrag.dateFilterIndex = 0;
                             if (!dateOpts.isEmpty()) {
                                  cFrag.filteredDateText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_date), " ", dateOpts.get(cFrag.dateFilterIndex)));
                             }
                             cFrag.typeFilterIndex = 0;
                             if (!typeOpts.isEmpty()) {
                                  cFrag.filteredTypeText.setText(TextUtils.concat(StringResolver.get().getString(R.string.job_list_filter_type), " ", typeOpts.get(cFrag.typeFilterIndex)));
                             }
                        }
                        cFrag.host.dismissProgress();
                        if (filter != null) {
                            if (filter.equals(JobFilterKey.serviceCategory)) {
                                 cFrag.showPrimaryPopup(v, typeOpts, cFrag.typeFilterIndex);
                            } else {
                                 cFrag.showSortPopup(v, dateOpts, cFrag.dateFilterIndex);
                            }
                        }
                    } else {
                        cFrag.host.dismissProgress();
                    }
                }
                break;
        }
    }
}
