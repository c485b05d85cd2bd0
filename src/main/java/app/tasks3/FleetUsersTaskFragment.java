/*
 * Retained fragment that keeps a FleetUsersTaskCallbacks host and an InvalidResponse result, so a
 * stored result stays on the instance across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class FleetUsersTaskFragment extends Fragment{
    public FleetUsersTaskCallbacks callbacks;
    public InvalidResponse result;

    @Override public final void onAttach(Context context){
    super.onAttach(context);
        if(!(context instanceof FleetUsersTaskCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (FleetUsersTaskCallbacks) context;
    }
    @Override public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    /**
     * callbacks is null from detach until the next attach, so readers must check it before use.
     */
    @Override public final void onDetach(){
        super.onDetach();
        callbacks = null;
    }
}
