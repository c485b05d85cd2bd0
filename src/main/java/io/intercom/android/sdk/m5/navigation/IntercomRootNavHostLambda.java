/*
 * Single-purpose Function1 that forwards its four captured values and the y_2 argument to
 * IntercomRootNavHostKt$IntercomRootNavHost$2.b.
 */
package io.intercom.android.sdk.m5.navigation;

import d.n_2;

import ea.b0_2;
import ea.y_2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

public final class IntercomRootNavHostLambda implements Function1 {
    public final IntercomRootActivityArgs activityArgs;
    public final b0_2 navController;
    public final n_2 navArgs;
    /**
     * Holds a CoroutineScope despite its name.
     */
    public final CoroutineScope permissionState;

    public IntercomRootNavHostLambda(b0_2 navController, IntercomRootActivityArgs activityArgs, n_2 navArgs, CoroutineScope permissionState) {
        this.navController = navController;
        this.navArgs = navArgs;
        this.permissionState = permissionState;
        this.activityArgs = activityArgs;
    }

    @Override
    public final Object invoke(Object obj) {
        // Arguments go out as navController, navArgs, scope, activityArgs, which differs from the
        // constructor order.
        return IntercomRootNavHostKt$IntercomRootNavHost$2.b(this.navController, this.navArgs, this.permissionState, this.activityArgs, (y_2) obj);
    }
}
