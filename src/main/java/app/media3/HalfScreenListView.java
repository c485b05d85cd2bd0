/*
 * ListView whose height is capped at two-thirds of the screen height, reading display metrics
 * again on every measure pass.
 */
package app.media3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ListView;

import app.analytics.BaseActivity;

public final class HalfScreenListView extends ListView {
    public final DisplayMetrics dm;
    public final Context mContext;

    public HalfScreenListView(Context context) {
        super(context);
        mContext = context;
        this.dm = new DisplayMetrics();
    }

    /**
     * mContext must be a BaseActivity or the cast throws ClassCastException; dm is reused across
     * passes.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The parent's height spec is replaced by an AT_MOST spec, so the list can be shorter but
        // never taller. Example: heightPixels 2400 gives a 1600 px cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(dm.heightPixels * 2 / 3, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
