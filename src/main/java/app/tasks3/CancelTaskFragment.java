package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * An instance of this is the object used to model a cancel job process.
 */
public class CancelTaskFragment extends Fragment {

  /**
   * Written on the background thread and read in onPostExecute.
   */
  public InvalidResponse result;
  public CancelCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   * @param activity The activity context.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // Since this is checked at attach, the cancel task never needs to cast its listener.
    if (!(activity instanceof CancelCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (CancelCallbacks) activity;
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
    // Cleared on detach so the cancel task only reports to an attached activity.
    this.listener = null;
  }
}
