package app.compose.ui;

import androidx.compose.ui.Alignment;

/** Alignments that hand-lowered layouts pass to their measure policies. */
public final class Alignments {
    /** Alignment.Start, Column's default horizontal alignment. */
    public static final Alignment.Horizontal defaultHorizontal = Alignment.Companion.getStart();

    private Alignments() {
    }
}
