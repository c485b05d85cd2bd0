/*
 * Shows the fleet users list screen. onCreate binds the views and finds or creates two tagged task
 * fragments. It then attaches an ItemAdapter with a linear layout to the RecyclerView and hides
 * the header. When the network check passes, it shows progress and runs a NetworkTask over the
 * users task fragment. onNotificationResult closes the progress state and reports the response
 * detail in an OK dialog.
 */
package com.pelnelor.lulaprovider.activities.profile;

import app.jobs.ActionClickListener;
import app.jobs2.ItemAdapter;
import app.analytics.BaseActivity;
import callbacks.LogoutCallback;
import app.availability.model.InvalidResponse;
import app.media3.NetworkTask;
import app.tasks3.FleetUpdateTaskFragment;
import app.tasks3.FleetUsersMarkerCallbacks;
import app.tasks3.JobDetailsMarker;
import app.tasks3.ProfileTaskFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.HightlightLayout;

public class FleetUsersListActivity extends BaseActivity implements JobDetailsMarker, FleetUsersMarkerCallbacks {

    public ItemAdapter adapter;
    public TextView noResultText;
    public ProfileTaskFragment fleetUsersTaskFragment;
    public FleetUpdateTaskFragment setFleetOnCallFragment;
    public FrameLayout headerLayout;

    /**
     * Attached to the back view in onCreate.
     */
    public final ActionClickListener backClickListener = new ActionClickListener(23, this);
    /**
     * Given to the adapter as its listener once the adapter is created in onCreate.
     */
    public final LogoutCallback adapterItemClickListener = new LogoutCallback(9, this);

    /**
     * Progress is dismissed before the dialog opens, so the spinner started in onCreate does not
     * stay up behind it. A null response would throw on response.detail.
     */
    @Override
    public final void onNotificationResult(InvalidResponse response) {
        dismissProgress();
        showOkDialog(response.detail);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_users_list);

        HightlightLayout backView = findViewById(R.id.id_back_view);

        CustomTextView titleTextView = findViewById(R.id.id_title_text);
        headerLayout = findViewById(R.id.id_header_layout);
        noResultText = findViewById(R.id.id_no_result_text);
        RecyclerView recyclerView = findViewById(R.id.id_recyclerview);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment is looked up by tag first. After the activity is recreated, the instance
        // the FragmentManager restored is reused instead of a second one being added under the
        // same tag.
        fleetUsersTaskFragment = (ProfileTaskFragment) fragmentManager.findFragmentByTag("fleet_users_task_fragment_tag");
        if (fleetUsersTaskFragment == null) {
            fleetUsersTaskFragment = new ProfileTaskFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fleetUsersTaskFragment, "fleet_users_task_fragment_tag");
            // commit runs asynchronously, so the fragment may not be attached yet. The field holds
            // the instance directly, and that is what the rest of onCreate uses.
            transaction.commit();
        }

        // Same find-or-create step for the update fragment, under its own tag.
        setFleetOnCallFragment = (FleetUpdateTaskFragment) fragmentManager.findFragmentByTag("set_fleet_oncall_fragment_tag");
        if (setFleetOnCallFragment == null) {
            setFleetOnCallFragment = new FleetUpdateTaskFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(setFleetOnCallFragment, "set_fleet_oncall_fragment_tag");
            transaction.commit();
        }

        titleTextView.setText(getResources().getString(R.string.fleet_list_title));

        adapter = new ItemAdapter(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        backView.setOnClickListener(backClickListener);
        adapter.listener = adapterItemClickListener;

        // The header starts hidden, and nothing in onCreate makes it visible.
        headerLayout.setVisibility(View.GONE);

        // When checkNetwork fails, no progress is shown and no request is started.
        if (checkNetwork(true)) {
            showProgress();
            // Loads the fleet users on behalf of the task fragment
            new NetworkTask(fleetUsersTaskFragment).execute(new Void[0]);
        }
    }
}
