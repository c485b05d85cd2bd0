/*
 * Retained fragment holding a JobListCallbacks host, an InvalidResponse and a KeyValue list, so
 * all three stay on the instance across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;
import app.availability.model.KeyValue;

import java.util.ArrayList;

public class JobListTaskFragment extends Fragment{

    /**
     * No method of this class writes the list, so it stays null until a caller assigns it.
     */
    public ArrayList<KeyValue> items;
    public InvalidResponse result;
    public JobListCallbacks callbacks;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        // A host that does not implement JobListCallbacks throws IllegalStateException on attach.
        if(!(context instanceof JobListCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        callbacks = (JobListCallbacks) context;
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
