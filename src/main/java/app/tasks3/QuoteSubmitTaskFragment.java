/*
 * Retained fragment holding a QuoteReviewMarker host, an InvalidResponse result and a Job;
 * setRetainInstance keeps all three across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;
import app.availability.model.Job;

public class QuoteSubmitTaskFragment extends Fragment{

    public QuoteReviewMarker callbacks;
    public InvalidResponse result;
    /**
     * Public and never set by this class, so it stays null until a caller assigns it.
     */
    public Job job;

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof QuoteReviewMarker)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (QuoteReviewMarker) context;
    }

    @Override public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override public final void onDetach(){
        super.onDetach();
        callbacks = null;
    }
}
