package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained holder for the pass job response.
 */
public class PassTaskFragment extends Fragment {

  public InvalidResponse result;
  public PassCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // The pass task also casts this host to JobDetailsActivity.
    if (!(activity instanceof PassCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (PassCallbacks) activity;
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
    // Cleared so the task does not touch a destroyed activity.
    this.listener = null;
  }
}
