/*
 * Casts its single argument to List and returns ComposableSingletons$MediaPickerButtonKt$3.b
 * applied to it. An argument that is not a List throws ClassCastException.
 */
package io.intercom.android.sdk.ui.component;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class MediaPickerListFunction implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return ComposableSingletons$MediaPickerButtonKt$3.b((List) object);
    }
}
