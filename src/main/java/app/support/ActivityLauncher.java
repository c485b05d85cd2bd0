/*
 * Result callback that hands each launch input to the ActivityResultLauncher held by a shared
 * LauncherHolder.
 */
package app.support;

import result.ResultCallback;
import androidx.activity.result.ActivityResultLauncher;

public final class ActivityLauncher extends ResultCallback
{
    public final LauncherHolder launcherHolder;

    public ActivityLauncher(LauncherHolder holder)
    {
        this.launcherHolder = holder;
    }

    @Override
    public final void launch(Object input)
    {
        ActivityResultLauncher launcher = this.launcherHolder.launcher;
        // The launcher is read from the holder on every call, so it must be set before the first
        // launch.
        if (launcher == null) throw new IllegalStateException("Launcher has not been initialized");
        launcher.launch(input);
    }
}
