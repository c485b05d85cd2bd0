/*
 * Audio focus listener whose callback does nothing with any focus change.
 */
package app.analytics;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public final void onAudioFocusChange(int i) {
    }
}
