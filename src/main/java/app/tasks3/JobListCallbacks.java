/*
 * Host interface required by JobListTaskFragment: it takes a loaded KeyValue list, an empty
 * outcome, or an InvalidResponse for onNotificationResult.
 */
package app.tasks3;

import java.util.ArrayList;

import app.availability.model.InvalidResponse;
import app.availability.model.KeyValue;

public interface JobListCallbacks{

     void onNotificationResult(InvalidResponse response);
     void onListLoaded(ArrayList<KeyValue> jobs);
     void onEmpty();

}
