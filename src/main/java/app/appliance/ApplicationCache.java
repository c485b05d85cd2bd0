/*
 * Subclass of MediaViewModel that only forwards the Application to its parent constructor.
 */
package app.appliance;

import android.app.Application;

import app.media4.MediaViewModel;

public class ApplicationCache extends MediaViewModel
{

    public ApplicationCache(Application app) {
        super(app);
    }
}
