/*
 * Retained fragment holding a QuoteCallbacksMarker host and an InvalidResponse result, so the
 * result stays on the instance across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class QuoteMarkerTaskFragment extends Fragment{
    public QuoteCallbacksMarker callbacks;
    public InvalidResponse result;

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        // A host that does not implement QuoteCallbacksMarker throws IllegalStateException on
        // attach.
        if(!(context instanceof QuoteCallbacksMarker)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (QuoteCallbacksMarker) context;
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
