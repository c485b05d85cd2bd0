package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained holder for the version check response.
 */
public class VersionTaskFragment extends Fragment {

  public VersionCallbacks listener;
  public InvalidResponse result;

  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // The host must implement VersionCallbacks; the version task also treats it as a BaseActivity.
    if (!(activity instanceof VersionCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (VersionCallbacks) activity;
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
    // A null listener means the version dialogs are skipped.
    this.listener = null;
  }
}
