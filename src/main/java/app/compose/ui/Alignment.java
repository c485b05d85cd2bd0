package app.compose.ui;

/** Column alignments that hand-lowered layouts pass to their measure policies. */
public final class Alignment {
    /** Alignment.CenterHorizontally. */
    public static final androidx.compose.ui.Alignment.Horizontal centerHorizontally = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();

    private Alignment() {
    }
}
