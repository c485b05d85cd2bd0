package app.media3;

/**
 * Listener of an image load into a QImageView: B runs when the image was loaded and shown, C when
 * the load failed.
 */
public abstract class e4_2 {

    /** The image was loaded and is shown. */
    public abstract void B();

    /** The image could not be loaded. */
    public abstract void C();
}
