/*
 * Retained fragment holding a FleetUsersCallbacks host and an InvalidResponse slot;
 * setRetainInstance keeps the instance, and so the response, across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class FleetUserRemoveTaskFragment extends Fragment{
    public FleetUsersCallbacks callbacks;
    public InvalidResponse response;

    @Override public final void onAttach(Context context){
    super.onAttach(context);
        // A host that does not implement FleetUsersCallbacks is rejected with
        // IllegalStateException on attach.
        if(!(context instanceof FleetUsersCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (FleetUsersCallbacks) context;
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
