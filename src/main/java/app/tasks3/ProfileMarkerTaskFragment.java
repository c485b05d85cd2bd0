/*
 * Retained fragment holding a ProfileMarkerCallbacks host and an InvalidResponse result;
 * setRetainInstance keeps the instance across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class ProfileMarkerTaskFragment extends Fragment {

    public ProfileMarkerCallbacks callbacks;
    public InvalidResponse result;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof ProfileMarkerCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (ProfileMarkerCallbacks) context;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    @Override
    public final void onDetach(){
        // Dropping the host on detach leaves callbacks null until the next attach, so users must
        // check it first.
        super.onDetach();
        callbacks = null;
    }
}
