package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Retained holder for share flows; it keeps only the listener, not a response.
 */
public class ShareTaskFragment extends Fragment {

  public ShareCallbacks listener;


  /**
   * Callback method to be invoked when the fragment is first
   * associated with an activity.
   * @param activity The activity context.
   */
  public final void onAttach(Context activity) {

    super.onAttach(activity);

    // The host must implement ShareCallbacks, or attach throws.
    if (!(activity instanceof ShareCallbacks))
      throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");

    this.listener = (ShareCallbacks) activity;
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
    // Cleared so no callback goes to a detached activity.
    this.listener = null;
  }
}
