/*
 * Wraps one of two no-argument actions on a captured IntercomPreviewActivity. Kind 0 passes the
 * activity to IntercomPreviewActivity$setupPreviewUI$1$1.d, and any other kind passes it to the
 * static IntercomPreviewActivity.K. Each result is returned unchanged.
 */
package io.intercom.android.sdk.ui.preview.ui;

import kotlin.jvm.functions.Function0;

public final class PreviewActivityAction implements Function0 {
    public final int kind;

    public final IntercomPreviewActivity activity;

    public PreviewActivityAction(IntercomPreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                return IntercomPreviewActivity$setupPreviewUI$1$1.d(activity);
            default:
                IntercomPreviewActivity previewActivity = activity;
                return IntercomPreviewActivity.K(previewActivity);
        }
    }
}
