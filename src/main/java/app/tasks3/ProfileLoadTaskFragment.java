/*
 * Retained fragment that starts an ApiRequestTask2 and keeps a ProfileLoadCallbacks host and an
 * InvalidResponse slot across configuration changes.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.availability.model.InvalidResponse;

public class ProfileLoadTaskFragment extends Fragment {

    public InvalidResponse result;
    public ProfileLoadCallbacks callbacks;

    /**
     * Creates a new ApiRequestTask2 with this fragment and the value 8 and runs it with execute;
     * each call builds a fresh task, because an AsyncTask instance can run only once.
     */
    public final void startTask(){
        new ApiRequestTask2(this, 8).execute(new Void[0]);
    }
    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof ProfileLoadCallbacks)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        callbacks = (ProfileLoadCallbacks) context;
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
