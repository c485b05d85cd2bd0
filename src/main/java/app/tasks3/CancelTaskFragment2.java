package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained fragment keeping result across recreation; the host must implement CancelCallbacks2.
 */
public class CancelTaskFragment2 extends Fragment {

    /**
     * Callback interface through which the fragment can report the task's
     * results back to the Activity.
     */

    public CancelCallbacks2 callbacks;
    public InvalidResponse result;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        // Attaching to a host lacking CancelCallbacks2 throws IllegalStateException.
        super.onAttach(context);

        // Make sure that we're indeed dealing with an Activity
        // that implements our TaskCallbacks interface.
        if (!(context instanceof CancelCallbacks2)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report
        // the task's results.
        callbacks = (CancelCallbacks2) context;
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
