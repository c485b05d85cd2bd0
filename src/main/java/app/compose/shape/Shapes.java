package app.compose.shape;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** Shapes for hand-lowered layouts. */
public final class Shapes {
    /** Compose UI's RectangleShape. */
    public static final Shape rectangle = RectangleShapeKt.getRectangleShape();

    private Shapes() {
    }
}
