package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained fragment whose host must implement the empty JobMarker.
 */
public class CacheTaskFragment extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public JobMarker callbacks;
    public InvalidResponse result;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        // Hosts without JobMarker are rejected with IllegalStateException.
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof JobMarker)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (JobMarker) context;
    }

    @Override
    public final void onDetach() {
        // After this, callbacks is null until another host attaches.
        super.onDetach();

        // Set the callback to null so we don't accidentally leak
        // the Activity instance.
        callbacks = null;
    }
}
