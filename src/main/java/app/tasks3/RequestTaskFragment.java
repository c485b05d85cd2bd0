package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Generic retained holder for a request response and its TaskCallbacks listener.
 */
public class RequestTaskFragment extends Fragment {

  public InvalidResponse result;
  public TaskCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // Any activity hosting this fragment must implement TaskCallbacks.
    if (!(activity instanceof TaskCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (TaskCallbacks) activity;
  }


  /**
   * Callback method to be invoked when the fragment is first created.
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
    // Nulled on detach so results that arrive later are not delivered to a dead activity.
    this.listener = null;
  }
}
