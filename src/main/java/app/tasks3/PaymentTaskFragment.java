package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;

/**
 * Retained holder for a payment response and its attachment.
 */
public class PaymentTaskFragment extends Fragment {

  public InvalidResponse result;
  public Attachment review;

  public PaymentCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // The host must implement PaymentCallbacks, or attach throws.
    if (!(activity instanceof PaymentCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (PaymentCallbacks) activity;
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
    // Nulled on detach so results that arrive later are dropped.
    this.listener = null;
  }
}
