package app.compose.ui;

import androidx.compose.ui.Alignment;

/** Alignments that hand-lowered layouts pass to their measure policies. */
public final class Alignments {
    /** Alignment.Start, Column's default horizontal alignment. */
    public static final Alignment.Horizontal defaultHorizontal = Alignment.Companion.getStart();

    /** Alignment.Start. */
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();

    /** Alignment.CenterVertically. */
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();

    /** Alignment.Bottom. */
    public static final Alignment.Vertical bottom = Alignment.Companion.getBottom();

    private Alignments() {
    }
}
