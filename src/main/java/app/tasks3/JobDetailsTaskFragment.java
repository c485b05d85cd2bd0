/*
 * Retained fragment whose host must implement UpdatePriceView; it keeps that host in callbacks and
 * an InvalidResponse in result across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class JobDetailsTaskFragment extends Fragment {

    public UpdatePriceView callbacks;
    public InvalidResponse result;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof UpdatePriceView)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (UpdatePriceView) context;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    @Override
    public final void onDetach(){
        // After detach the fragment no longer references the departing activity, so users of
        // callbacks must check for null.
        super.onDetach();
        this.callbacks = null;
    }

}
