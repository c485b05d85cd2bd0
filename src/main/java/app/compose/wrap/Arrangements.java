package app.compose.wrap;

import androidx.compose.foundation.layout.Arrangement;

/** Arrangements that hand-lowered layouts pass to their measure policies. */
public final class Arrangements {
    /** Arrangement.Top, Column's default vertical arrangement. */
    public static final Arrangement.Vertical vertical = Arrangement.INSTANCE.getTop();

    private Arrangements() {
    }
}
