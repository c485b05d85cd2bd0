/*
 * Handles three camera-screen button clicks chosen by kind. Each logs a click event name through
 * AppContext.logEvent and then updates the filters of the given AudioPlayerState through
 * applyFilters. Kind 0 passes TRUE in the third slot, kind 1 flips the flash flag, and any other
 * kind passes FALSE in the second slot.
 */
package app.camera2;

import analytics.AnalyticsEvent;

import functions.ActionCallback;

import kotlin.Unit;

import app.viewmodel.AudioPlayerState;

import com.pelnelor.lulaprovider.core.AppContext;

import ui.state.CameraScreenState;

public final class ButtonClickAction implements ActionCallback {

    public final int kind;
    public final AudioPlayerState viewModel;

    public ButtonClickAction(AudioPlayerState audioPlayerState, int i) {
        this.kind = i;
        this.viewModel = audioPlayerState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "SHUTTER BUTTON CLICKED");
                AudioPlayerState.applyFilters(this.viewModel, null, null, Boolean.TRUE, null, null, null, 59);
                return unit;
            }
            case 1: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "CAMERA FLASH BUTTON CLICKED");
                // Reads isFlashEnabled from the current filters value and passes its negation, so
                // clicks alternate: true becomes false, and the next click sets it back to true.
                AudioPlayerState.applyFilters(this.viewModel, !((CameraScreenState) this.viewModel.filters.getValue()).isFlashEnabled, null, null, null, null, null, 62);
                return unit;
            }
            default: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "ADD PHOTO BUTTON CLICKED");
                AudioPlayerState.applyFilters(this.viewModel, null, Boolean.FALSE, null, null, null, null, 61);
                return unit;
            }
        }
    }
}
