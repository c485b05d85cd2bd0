/*
 * Maps a single argument through a static PreviewRootScreenKt function chosen by kind. Kind 0
 * casts it to IntercomPreviewFile and calls b, and any other kind casts it to List and calls g.
 * The class captures no state other than kind.
 */
package io.intercom.android.sdk.ui.preview.ui;

import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PreviewListCallback implements Function1 {
    public final int kind;

    public PreviewListCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        switch(kind) {
            case 0: {
                IntercomPreviewFile it = (IntercomPreviewFile) object;
                return PreviewRootScreenKt.b(it);
            }
            default: {
                List it = (List) object;
                return PreviewRootScreenKt.g(it);
            }
        }
    }
}
