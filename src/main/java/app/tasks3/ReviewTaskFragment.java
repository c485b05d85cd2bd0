package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;

/**
 * Retained holder for a review response and its attachment across configuration changes.
 */
public class ReviewTaskFragment extends Fragment {

  public InvalidResponse result;
  public Attachment review;

  public ReviewCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity)  {

    super.onAttach(activity);

    // The host must implement ReviewCallbacks, or attach throws.
    if (!(activity instanceof ReviewCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (ReviewCallbacks) activity;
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
    // Nulled on detach so results that arrive later are not delivered.
    this.listener = null;
  }
}
