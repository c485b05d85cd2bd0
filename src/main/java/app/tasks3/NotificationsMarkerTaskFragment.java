/*
 * Retained fragment that only checks on attach that its host implements NotificationsMarker; it
 * stores no reference to the host and so has no onDetach cleanup.
 */
package app.tasks3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NotificationsMarkerTaskFragment extends Fragment{

    @Override public final void onAttach(Context context){
        super.onAttach(context);
        if(!(context instanceof NotificationsMarker)){
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        NotificationsMarker callbacks = (NotificationsMarker) context;
    }
    @Override public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

}
