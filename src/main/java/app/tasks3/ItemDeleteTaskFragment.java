/*
 * Retained fragment pairing a QuoteItemCallbacks host with an InvalidResponse slot, so a stored
 * result stays on the instance across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class ItemDeleteTaskFragment extends Fragment{

    public InvalidResponse response;
    public QuoteItemCallbacks callbacks;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        // A host that does not implement QuoteItemCallbacks is rejected with IllegalStateException
        // on attach.
        if(!(context instanceof QuoteItemCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (QuoteItemCallbacks) context;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    @Override
    public final void onDetach(){
        super.onDetach();
        callbacks = null;
    }
}
