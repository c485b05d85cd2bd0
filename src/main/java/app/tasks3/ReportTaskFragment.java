package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained holder for a report response across configuration changes.
 */
public class ReportTaskFragment extends Fragment {

    public InvalidResponse result;
    public ReportCallbacks listener;


    /**
     * Callback method to be invoked when the fragment is first
     * associated with an activity.
     * @param activity The activity context.
     */
    public final void onAttach(Context activity) {

        super.onAttach(activity);

        // The host must implement ReportCallbacks, or attach throws.
        if (!(activity instanceof ReportCallbacks))
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

        this.listener = (ReportCallbacks) activity;
    }


    /**
     * Callback method to be invoked when the fragment is first created.
     * @param savedInstanceState The {@link Bundle} containing the fragment's previously saved state.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        this.setRetainInstance(true);
    }


    /**
     * Callback method to be invoked when the fragment is no longer
     * associated with an activity.
     */
    public final void onDetach() {

        super.onDetach();
        // Nulled on detach so results that arrive later are not delivered to a destroyed activity.
        this.listener = null;
    }
}
