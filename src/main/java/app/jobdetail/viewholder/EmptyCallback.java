package app.jobdetail.viewholder;

import com.google.android.gms.internal.measurement.e4_2;

// No-op callback passed to image loads.
public final class EmptyCallback extends e4_2 {
    @Override
    public final void B() {
    }

    @Override
    public final void C() {
    }
}
