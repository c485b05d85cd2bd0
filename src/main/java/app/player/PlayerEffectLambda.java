/*
 * Calls one of two player effect composables with the given context and ExoPlayer. The variant is
 * fixed by which constructor was used: the same two parameters in swapped order select it. The
 * (context, player, int) form gives variant 1, which calls b4_2.f. The (player, context, int) form
 * gives variant 0, which calls b4_2.h.
 */
package app.player;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.compose.runtime.Composer;
import app.compose.state.v_2;

import com.google.android.gms.internal.measurement.b4_2;

import functions.BinaryFunction;

import kotlin.Unit;

public final class PlayerEffectLambda implements BinaryFunction {

    public final int variant;
    public final Context context;
    public final ExoPlayer player;

    /**
     * The trailing int is ignored; parameter order alone sets variant 1.
     */
    public PlayerEffectLambda(Context context, ExoPlayer player, int ignored) {
        this.variant = 1;
        this.context = context;
        this.player = player;
    }

    @Override
    public final Object invoke(Object e, Object obj) {
        Composer composer = (Composer) e;
        ((Integer) obj).intValue();
        switch (variant) {
            case 0:
                b4_2.h(
                        v_2.I(1),
                        context,
                        player,
                        composer);
                break;
            // Every variant other than 0 comes here, which in practice means the variant 1 set by
            // the first constructor.
            default:
                b4_2.f(
                        v_2.I(1),
                        context,
                        player,
                        composer);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Swapping the first two parameters is what selects variant 0; the trailing int is ignored.
     */
    public PlayerEffectLambda(ExoPlayer player, Context context, int ignored) {
        this.variant = 0;
        this.player = player;
        this.context = context;
    }
}
