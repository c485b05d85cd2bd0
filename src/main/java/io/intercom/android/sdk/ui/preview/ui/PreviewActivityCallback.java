/*
 * Binds an IntercomPreviewActivity to a one-argument callback whose expected argument type depends
 * on kind. Kind 0 takes an IntercomPreviewFile and any other kind takes a List. In both cases the
 * argument is forwarded with the activity to IntercomPreviewActivity$setupPreviewUI$1$1, through
 * method b or c.
 */
package io.intercom.android.sdk.ui.preview.ui;

import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PreviewActivityCallback implements Function1 {
    public final int kind;
    public final IntercomPreviewActivity activity;

    public PreviewActivityCallback(IntercomPreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast must match the kind, so passing a List to a kind 0 instance throws
        // ClassCastException.
        switch(kind) {
            case 0: {
                IntercomPreviewActivity previewActivity = activity;
                IntercomPreviewFile it = (IntercomPreviewFile) object;
                return IntercomPreviewActivity$setupPreviewUI$1$1.b(previewActivity, it);
            }
            default: {
                IntercomPreviewActivity previewActivity = activity;
                List it = (List) object;
                return IntercomPreviewActivity$setupPreviewUI$1$1.c(previewActivity, it);
            }
        }
    }
}
