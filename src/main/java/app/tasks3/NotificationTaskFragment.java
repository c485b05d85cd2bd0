package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained holder for the notification request, read as type 5 and above.
 */
public class NotificationTaskFragment extends Fragment {

  public InvalidResponse result;
  public NotificationCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity)  {

    super.onAttach(activity);

    // The host must implement NotificationCallbacks, or attach throws.
    if (!(activity instanceof NotificationCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (NotificationCallbacks) activity;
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
    // A null listener makes the task skip every callback.
    this.listener = null;
  }
}
