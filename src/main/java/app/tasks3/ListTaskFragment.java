package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.availability.model.InvalidResponse;

/**
 * Retained holder for a list request: it keeps the items and response across activity recreation,
 * while the listener always points at the currently attached activity.
 */
public class ListTaskFragment extends Fragment {

  public TaskCallbacks2 listener;
  public ArrayList items;
  public InvalidResponse result;

  /**
   * Callback method to be invoked when the fragment is first attached
   * to its context.  {@link #onCreate(Bundle)} will be called after this.
   */
  public final void onAttach(Context activity)  {

    super.onAttach(activity);

    // Fails fast at attach time so a later callback cast can never fail.
    if (!(activity instanceof TaskCallbacks2))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (TaskCallbacks2) activity;
  }


  @Override public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Retain this fragment across configuration changes.
    this.setRetainInstance(true);
  }


  /**
   * Callback method to be invoked when the fragment is no longer
   * associated with an activity.
   */
  @Override public final void onDetach() {

    super.onDetach();
    // Cleared so a task finishing between activities skips callbacks instead of reaching a
    // destroyed activity.
    this.listener = null;
  }
}
