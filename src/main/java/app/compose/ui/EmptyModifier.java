package app.compose.ui;

import androidx.compose.ui.Modifier;

/** The empty modifier that hand-lowered layouts start their chains from: Compose UI's Modifier companion. */
public final class EmptyModifier {
    /** Modifier (the companion, Modifier.Companion). */
    public static final Modifier INSTANCE = Modifier.Companion;

    private EmptyModifier() {
    }
}
