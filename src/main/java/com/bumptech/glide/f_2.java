/*
 * Runs a no-argument action chosen by the kind X. It either logs one of two message-send event
 * names, creates a state holding true, throws when a lifecycle owner is absent, or does nothing
 * and returns Unit.
 */
package com.bumptech.glide;

import analytics.AnalyticsEvent;

import app.compose.state.ComposeRuntime;

import com.pelnelor.lulaprovider.core.AppContext;

import functions.ActionCallback;

import kotlin.Unit;

import work.WorkItem;

public final class f_2 implements ActionCallback {
    public final int X;

    @Override
    public final Object invoke() {
        switch (X) {
            case 10: {
                AnalyticsEvent name;
                Unit unit;
                name = AnalyticsEvent.AMPLITUDE_LOGIN;
                // Both logging kinds pass null as the first argument and return Unit after
                // logging.
                AppContext.logEvent(null, "MESSAGE_SEND_SUCCESS");
                unit = Unit.INSTANCE;
                return unit;
            }
            case 11: {
                AnalyticsEvent name;
                Unit unit;
                name = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "MESSAGE_SEND_FAILED");
                unit = Unit.INSTANCE;
                return unit;
            }
            case 13:
                return ComposeRuntime.stateOf(Boolean.TRUE);
            case 24:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            default:
                return Unit.INSTANCE;
        }
    }

    public f_2(int kind) {
        super();
        X = kind;
    }

    /**
     * The WorkItem is not stored. Kind 29 matches no case, so invoke returns Unit.
     */
    public f_2(WorkItem workItem) {
        X = 29;
    }
}
