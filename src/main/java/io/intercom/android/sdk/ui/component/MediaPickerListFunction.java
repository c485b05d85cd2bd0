package io.intercom.android.sdk.ui.component;

import gp.c_2;

import java.util.List;

public final class MediaPickerListFunction implements c_2 {
    @Override
    public final Object invoke(Object object) {
        return ComposableSingletons$MediaPickerButtonKt$3.b((List) object);
    }
}
