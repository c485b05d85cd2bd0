/*
 * Keeps a camera screen's state in Compose snapshot state held by a ViewModel: six boolean filter
 * flags, URIs awaiting deletion, two rotation values, a scale with a history, and a photo limit.
 * onScaleChanged goes through applyFilters to set the fifth flag from the scale. releaseUris needs
 * a live Context and passes every pending URI to deleteUriFile.
 */
package app.viewmodel;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.compose.state.ApiStateHolder;
import app.compose.state.ComposeRuntime;
import app.compose.state.DisplayRotation;
import app.compose.state.ProgressState;
import app.media5.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ListIterator;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import ui.state.CameraScreenState;

import kotlin.collections.ArraysKt;

public final class AudioPlayerState extends ViewModel {
    public final ApiStateHolder<CameraScreenState> filters = ComposeRuntime.stateOf(new CameraScreenState(false, false, false, false, false, false));
    public final SnapshotStateList pendingUris = new SnapshotStateList();
    public final DisplayRotation loadState = new DisplayRotation(1);
    public final SnapshotStateList scaleHistory = new SnapshotStateList();
    public final ProgressState scale = new ProgressState(1.0f);
    public final DisplayRotation visibility = new DisplayRotation(0);
    /** Photos that may still be taken on the camera screen, from its "intent_IMAGE_LMIT" extra. */
    public int photoLimit;

    {
        // Seeds the history with two scale steps, 1.0 then 3.0, before any caller uses it.
        Float[] x = {1.0f, 3.0f};
        SnapshotStateList messageList2 = this.scaleHistory;
        messageList2.addAll(ArraysKt.asList(x));
    }

    /**
     * Each set bit of mask first clears the matching argument: 1 clears h, 2 v, 4 m, 8 f2, 16 z
     * and 32 s. Each argument still non-null then replaces only its own field.
     */
    public static void applyFilters(AudioPlayerState state, Boolean h, Boolean v, Boolean m, Boolean f2, Boolean z, Boolean s, int mask) {
        if ((mask & 1) != 0) {
            h = null;
        }
        if ((mask & 2) != 0) {
            v = null;
        }
        if ((mask & 4) != 0) {
            m = null;
        }
        if ((mask & 8) != 0) {
            f2 = null;
        }
        if ((mask & 16) != 0) {
            z = null;
        }
        if ((mask & 32) != 0) {
            s = null;
        }
        ApiStateHolder x = state.filters;
        if (h != null) {
            // In copy$default, a set mask bit keeps the current value. So 62 (every bit but 1)
            // keeps five fields and replaces only the first, and the false placeholders are
            // ignored. Likewise 61, 59, 55, 47 and 31 replace only the second through sixth
            // fields.
            x.setValue(CameraScreenState.copy$default((CameraScreenState)x.getValue(), h, false, false, false, false, false, 62));
        }
        if (v != null) {
            x.setValue(CameraScreenState.copy$default((CameraScreenState)x.getValue(), false, v, false, false, false, false, 61));
        }
        if (m != null) {
            x.setValue(CameraScreenState.copy$default((CameraScreenState)x.getValue(), false, false, m, false, false, false, 59));
        }
        if (f2 != null) {
            x.setValue(CameraScreenState.copy$default((CameraScreenState)x.getValue(), false, false, false, f2, false, false, 55));
        }
        if (z != null) {
            x.setValue(CameraScreenState.copy$default((CameraScreenState)x.getValue(), false, false, false, false, z, false, 47));
        }
        if (s != null) {
            x.setValue(CameraScreenState.copy$default((CameraScreenState)x.getValue(), false, false, false, false, false, s, 31));
        }
    }

    public final void releaseUris(WeakReference mediaRef) {
        // If the context has already been collected, nothing is deleted.
        Context context = (Context)mediaRef.get();
        if (context != null) {
            ListIterator iterator = this.pendingUris.listIterator();
            while(iterator.hasNext()) {
                Uri uri = (Uri)iterator.next();
                ListUtils.Companion.deleteUriFile(context, uri);
            }
        }
    }

    public final void onScaleChanged(Float v) {
        // A null value is treated as the base scale of 1.0.
        float scale = 1.0f;
        if (v != null) {
            scale = v;
        }
        if (scale > 1.0f) {
            // Mask 47 is 1+2+4+8+32, so every argument but z is nulled and only the fifth flag
            // changes: it becomes false above 1.0 and true at or below 1.0.
            applyFilters(this, null, null, null, null, false, null, 47);
        } else {
            applyFilters(this, null, null, null, null, true, null, 47);
        }
    }
}
