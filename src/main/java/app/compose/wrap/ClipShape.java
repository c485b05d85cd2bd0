package app.compose.wrap;

public final class ClipShape extends ModifierBuilder {
    public static final ClipShape INSTANCE;

    static {
        // reading the constant makes sure ClipMode is initialised first
        ClipMode clip = ClipMode.Clip;
        INSTANCE = new ClipShape();
    }
}
