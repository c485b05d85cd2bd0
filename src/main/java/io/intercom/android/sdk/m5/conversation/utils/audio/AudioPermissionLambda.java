/*
 * Holds a Context and a MutableState and runs one of two permission-related actions on invoke().
 * Case 0 delegates to AudioPermissionHandlerKt.c; any other index sets the state to false and then
 * starts the settings activity.
 */
package io.intercom.android.sdk.m5.conversation.utils.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import ro.a0_2;

public final class AudioPermissionLambda implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final Context context;
    public final MutableState permissionState;

    /**
     * caseIndex is the last parameter here, unlike the classes that take it first.
     */
    public AudioPermissionLambda(Context context, MutableState permissionState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.permissionState = permissionState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return AudioPermissionHandlerKt.c(this.context, this.permissionState);
            default:
                MutableState permissionState = this.permissionState;
                final Context context = this.context;
                // The state is set to false before the activity starts, so it is already cleared
                // even if startActivity throws.
                permissionState.setValue(Boolean.FALSE);
                // Opens this app's page in the system settings.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                intent.setFlags(268435456);
                context.startActivity(intent);
                // Returns the shared a0_2.a object as the Function0 result rather than null.
                return a0_2.a;
        }
    }
}
