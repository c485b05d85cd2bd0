/*
 * Presents a list of job search types with cancel and done buttons. onCreate derives selectedType
 * from the type name passed in the intent. It builds the item list from a string array resource,
 * plus a fleet entry when the provider has a fleet. The list is shown only when a login token and
 * AppContext.settings both exist. handleBack reports RESULT_CANCELED before the base back handling
 * runs.
 */
package com.pelnelor.lulaprovider.activities.search;

import app.analytics.BaseActivity;
import jobsearch2.JobSearchTypeSelectClickListener;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.helpers.SearchTypeNames;
import app.resources.StringResolver;
import app.subtitle.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import lists.ItemClickHandler;
import lists.SimpleListAdapter;

public class JobSearchTypeSelectActivity extends BaseActivity {

    public FrameLayout listLayout;
    public ArrayList jobSearchItems;
    /**
     * Zero when no matching name is found; otherwise one more than the name's index in
     * SearchTypeNames.NAMES.
     */
    public int selectedType = 0;

    public final JobSearchTypeSelectClickListener cancelClickListener = new JobSearchTypeSelectClickListener(this, 0);
    public final JobSearchTypeSelectClickListener doneClickListener = new JobSearchTypeSelectClickListener(this, 1);

    @Override
    public final void handleBack() {
        // The result is set before super.handleBack so it is already in place when the base class
        // handles back.
        setResult(RESULT_CANCELED);
        super.handleBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search_type_select);

        CustomTextView cancelBtn = findViewById(R.id.id_cancel_btn);
        CustomTextView doneBtn = findViewById(R.id.id_done_btn);

        listLayout = findViewById(R.id.id_list_layout);

        if (getIntent() != null) {
            // indexOf returns -1 for a missing or null extra, which gives 0. A name at index 2
            // gives 3.
            selectedType = Arrays.asList(SearchTypeNames.NAMES).indexOf(getIntent().getStringExtra("intent_job_search_type")) + 1;
        }
        
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, so adding
        // the fleet item below would throw UnsupportedOperationException.
        jobSearchItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.job_search_items)));

        // The list is only shown once both the session and the provider are known
        if (SessionManager.getLoginToken(this) != null && AppContext.settings != null) {
            if (AppContext.settings.hasFleet) {
                // Appended last, after every resource item.
                jobSearchItems.add(StringResolver.getInstance().getString(R.string.job_filter_fleet_user));
            }

            ListView listView = new ListView(this);
            SimpleListAdapter adapter = new SimpleListAdapter(this, this, jobSearchItems, jobSearchItems, 1);
            listView.setAdapter(adapter);

            // A divider height of 0 keeps dividers from taking space between rows.
            listView.setDividerHeight(0);

            // Clears the layout first so only this newly built ListView remains in it.
            listLayout.removeAllViews();

            listView.setOnItemClickListener(new ItemClickHandler(1, this, adapter));
            listLayout.addView(listView);
        }

        // The buttons are wired even when the list is not shown.
        cancelBtn.setOnClickListener(cancelClickListener);
        doneBtn.setOnClickListener(doneClickListener);
    }
}
