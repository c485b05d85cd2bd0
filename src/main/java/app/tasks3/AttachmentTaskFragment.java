package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

/**
 * Retained holder for an attachment request response.
 */
public class AttachmentTaskFragment extends Fragment {

  public InvalidResponse result;

  public AttachmentCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // The host must implement AttachmentCallbacks, or attach throws.
    if (!(activity instanceof AttachmentCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (AttachmentCallbacks) activity;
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
    // Cleared so late results skip the destroyed activity.
    this.listener = null;
  }

}
