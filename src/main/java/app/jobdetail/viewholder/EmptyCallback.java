package app.jobdetail.viewholder;

import app.media3.e4_2;

// No-op callback passed to image loads.
public final class EmptyCallback extends e4_2 {
    @Override
    public final void B() {
    }

    @Override
    public final void C() {
    }
}
