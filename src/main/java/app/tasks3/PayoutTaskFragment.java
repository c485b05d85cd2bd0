package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;

/**
 * Retained holder for a payout response and the job it concerns.
 */
public class PayoutTaskFragment extends Fragment {

  public InvalidResponse result;
  public Job pendingJob;

  public PayoutCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   * @param activity The activity context.
   */
  public final void onAttach(Context activity)  {

    super.onAttach(activity);

    // The host must implement PayoutCallbacks, or attach throws.
    if (!(activity instanceof PayoutCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (PayoutCallbacks) activity;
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
    // Nulled on detach so no callback reaches a destroyed activity.
    this.listener = null;
  }
}
