package app.ui.compose2;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** TypographyKt. */
public final class w9_2 {

    private w9_2() {
    }

    /** LocalTypography: the type scale that MaterialTheme provides. */
    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();
}
