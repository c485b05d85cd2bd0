package app.support;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Holds the launcher registered for a composable's activity result. The registration sets it and
 * the dispose action clears it, so launches in between go to the current registration.
 */
public final class LauncherHolder {
    public ActivityResultLauncher launcher;
}
