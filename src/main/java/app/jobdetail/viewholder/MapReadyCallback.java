/*
 * Runs once the Google map in a service request item is ready. It stores the map on the holder,
 * hides the map toolbar, gives the map fragment an overlay wrapping this callback, then has the
 * holder show the job location.
 */
package app.jobdetail.viewholder;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomMapFragment;

import app.maps.MapCallbackHolder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final ServiceRequestViewHolder2 holder;

    public MapReadyCallback(ServiceRequestViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onMapReady(GoogleMap dispatcher) {
        // Stored on the holder before showJobLocation is called at the end.
        holder.mapController = dispatcher;
        UiSettings settings = dispatcher.getUiSettings();
        // Sends a disabled flag to the settings delegate (transaction 18: the map toolbar)
        settings.setMapToolbarEnabled(false);
        CustomMapFragment customMapFragment = (CustomMapFragment) holder.fragmentManager
                .findFragmentById(R.id.id_service_request_map);

        // If no fragment is found under that id, the overlay is skipped but the job location is
        // still shown.
        if (customMapFragment != null) {
            customMapFragment.overlay = new MapCallbackHolder(this);
        }
        holder.showJobLocation();
    }
}
