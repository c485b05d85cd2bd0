package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;

/**
 * Retained holder for a job request's response and the job it concerns; the listener is rebound on
 * each attach.
 */
public class JobTaskFragment extends Fragment {

  public InvalidResponse result;
  public Job pendingJob;

  public CacheMarker listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   * @param context The activity context.
   */
  public final void onAttach(Context context)  {

    super.onAttach(context);

    // The attaching activity must implement CacheMarker, otherwise attach throws.
    if (!(context instanceof CacheMarker))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (CacheMarker) context;
  }


  /**
   * Callback method to be invoked when the fragment is first created.
   * @param savedInstanceState The Bundle containing the fragment's previously saved state.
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
    // A null listener tells finishing tasks there is no activity to report to.
    this.listener = null;
  }
}
