package app.jobdetail.viewholder;

import android.os.Parcel;
import android.os.RemoteException;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomMapFragment;

import callbacks.MapFragmentCallback;
import delegates.RemoteDelegate;
import errors.RemoteCallException;
import mapcallbacks.MapReadyListener;
import maps.Dispatcher;
import session.LogoutCallback;

/**
 * Handles a ready map: stores its dispatcher, changes one settings flag, hooks the fragment
 * overlay, then moves to the job location.
 */
public final class MapReadyCallback implements MapReadyListener {

    public final ServiceRequestViewHolder2 holder;

    public MapReadyCallback(ServiceRequestViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onMapReady(Dispatcher dispatcher) {
        // The dispatcher is stored before anything else so that showJobLocation below can use it.
        holder.mapController = dispatcher;
        LogoutCallback settings = dispatcher.getSettings();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Sends a disabled flag to the settings delegate (transaction 18)
            com.google.android.gms.internal.measurement.x_2 proxy = (RemoteDelegate) settings.delegate;
            Parcel parcel = proxy.T();
            parcel.writeInt(0);
            proxy.U(18, parcel);
        } catch (RemoteException e) {
            // A failed remote call is rethrown unchecked, so the steps after it do not run.
            throw new RemoteCallException(e);
        }
        CustomMapFragment customMapFragment = (CustomMapFragment) holder.fragmentManager
                .findFragment(R.id.id_service_request_map);

        // The overlay is only set when the map fragment is found; the job location is shown either
        // way.
        if (customMapFragment != null) {
            customMapFragment.overlay = new MapFragmentCallback(11, this);
        }
        holder.showJobLocation();
    }
}
