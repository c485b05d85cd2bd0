/*
 * Retained owner for JobContactFetchTask; it has no result field, because that task keeps its
 * response and phone number itself.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class JobContactTaskFragment extends Fragment {

    public JobContactCallbacks callbacks;

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof JobContactCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        this.callbacks = (JobContactCallbacks) context;
    }

    @Override public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * JobContactFetchTask checks this field and does nothing on completion while it is null.
     */
    @Override public final void onDetach(){
        super.onDetach();
        callbacks = null;
    }

}
