package app.location.internal;

import android.os.IInterface;

/**
 * The callback through which the fused location provider reports back on a location request;
 * it crosses processes as a binder.
 */
public interface FusedLocationCallback extends IInterface {
}
