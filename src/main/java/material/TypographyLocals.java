package material;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Material3's typography composition local, which Kotlin outside Material3 can't name. */
public final class TypographyLocals {
    /** Material3's LocalTypography (TypographyKt.getLocalTypography()). */
    public static final ProvidableCompositionLocal<Typography> LOCAL = TypographyKt.getLocalTypography();

    private TypographyLocals() {
    }
}
