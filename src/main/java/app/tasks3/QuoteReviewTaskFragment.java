/*
 * Retained owner for ApiRequestTask3 mode 0. That task casts this fragment's callbacks to
 * QuoteReviewActivity, so the host must be of that type as well as implement JobsMarker.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class QuoteReviewTaskFragment extends Fragment {

    public JobsMarker callbacks;

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof JobsMarker)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (JobsMarker) context;
    }
    @Override public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    @Override public final void onDetach(){
        // ApiRequestTask3 skips its quote-submit UI work while this field is null.
        super.onDetach();
        callbacks = null;
    }
}
