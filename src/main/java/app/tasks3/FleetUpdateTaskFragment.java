/*
 * Retained owner for FleetUserUpdateTask. It keeps the PUT response in response and the host in
 * callbacks, which is non-null only while the fragment is attached.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class FleetUpdateTaskFragment extends Fragment {

    public FleetUsersMarkerCallbacks callbacks;
    public InvalidResponse response;

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof FleetUsersMarkerCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (FleetUsersMarkerCallbacks) context;
    }
    @Override public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    /**
     * Clearing callbacks makes FleetUserUpdateTask skip all UI work when it finishes while no
     * activity is attached.
     */
    @Override public final void onDetach(){
        super.onDetach();
        callbacks = null;
    }
}
