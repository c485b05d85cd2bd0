/*
 * Service connection whose target and behaviour depend on the mode. Modes 0 and 1 treat the target
 * as the home activity and set or clear its media upload or chat sync service field from the bound
 * binder. Other modes treat the target as a ServiceDispatcher, log the event and post a
 * ConnectedTask or DisconnectedTask carrying this connection to its handler.
 */
package listeners;

import app.api2.ChatSyncBinder;
import app.api2.MediaUploadBinder;

import binding.ConnectedTask;
import binding.DisconnectedTask;
import binding.ServiceDispatcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;

public final class SyncServiceConnection implements ServiceConnection
{
    /**
     * The mode must match the target's type, because each branch casts target and the binder
     * unchecked and a mismatch throws ClassCastException.
     */
    private final int mode;
    public final Object target;

    public SyncServiceConnection(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder boundService)
    {
        switch(mode)
        {
            case 0:
                Log.e("Service", "SyncServiceConnected");
                ((HomeActivity) target).mediaUploadService = ((MediaUploadBinder) boundService).service;
                break;
            case 1:
                Log.e("Service", "SyncServiceConnected");
                ((HomeActivity) target).chatSyncService = ((ChatSyncBinder) boundService).this$0;
                break;
            default:
                ServiceDispatcher target2 = (ServiceDispatcher) target;
                target2.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name);
                // The work is posted to the dispatcher's handler instead of running here, so it
                // runs on that handler's thread.
                ConnectedTask tt = new ConnectedTask(this, boundService);
                target2.getHandler().post(tt);
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        switch(mode)
        {
            case 0:
                Log.e("Service", "SyncServiceDisconnected");
                ((HomeActivity) target).mediaUploadService = null;
                break;
            case 1:
                Log.e("Service", "SyncServiceDisconnected");
                ((HomeActivity) target).chatSyncService = null;
                break;
            default:
                ServiceDispatcher target2 = (ServiceDispatcher) target;
                target2.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                DisconnectedTask tt = new DisconnectedTask(1, this);
                target2.getHandler().post(tt);
                break;
        }
    }
}
