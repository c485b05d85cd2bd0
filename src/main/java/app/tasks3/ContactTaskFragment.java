/*
 * Retained fragment holding a ContactMarker host and a slot for an InvalidResponse;
 * setRetainInstance keeps this instance, and the stored result, across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class ContactTaskFragment extends Fragment{

    public ContactMarker callbacks;
    public InvalidResponse result;

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        // Attaching to any host that does not implement ContactMarker throws
        // IllegalStateException.
        if(!(context instanceof ContactMarker)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (ContactMarker) context;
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
