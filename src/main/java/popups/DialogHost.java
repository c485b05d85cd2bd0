package popups;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows composable content in a Compose dialog window with the default dialog properties.
 */
public final class DialogHost {
    private DialogHost() {
    }

    /**
     * changed carries the composer's change bits for (onDismissRequest, content); Compose's Dialog
     * takes the properties between them, so the bits of content move up one parameter slot and the
     * properties are marked as defaulted.
     */
    public static void showDialog(Function0<Unit> onDismissRequest, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed) {
        int dialogChanged = (changed & 0xF) | ((changed & 0x70) << 3);
        AndroidDialog_androidKt.Dialog(onDismissRequest, null, content, composer, dialogChanged, 2);
    }
}
