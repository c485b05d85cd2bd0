package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Headless fragment kept across rotation; attaching to a host that does not implement
 * JobDetailsMarker throws IllegalStateException.
 */
public class ProfileTaskFragment extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public JobDetailsMarker callbacks;

    /**
     * Retaining keeps the fragment and its fields alive while the Activity is recreated.
     */
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof JobDetailsMarker)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (JobDetailsMarker) context;
    }

    @Override
    public final void onDetach() {
        // Between detach and the next attach, callbacks stays null, so results must be checked
        // before delivery.
        super.onDetach();

        // Set the callback to null so we don't accidentally leak
        // the Activity instance.
        callbacks = null;
    }
}
