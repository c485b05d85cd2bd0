package app.support;

import result.ResultCallback;
import result.ResultLauncher;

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
        ResultLauncher launcher = this.launcherHolder.launcher;
        if (launcher == null) throw new IllegalStateException("Launcher has not been initialized");
        launcher.launch(input);
    }
}
