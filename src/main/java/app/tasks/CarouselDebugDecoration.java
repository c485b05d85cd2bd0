/*
 * Draws debug keylines over a carousel RecyclerView after its items are drawn, one line per entry
 * in keylines. A single Paint is kept across draws and reset on every pass. Its width comes from a
 * dimension resource and its colour from a blend computed for each keyline.
 */
package app.tasks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.pelnelor.lulaprovider.R;

import i6.ThreadLocalHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sa.ItemDecoration;
import sa.RecyclerState;

public final class CarouselDebugDecoration extends ItemDecoration {
    public final Paint paint;
    /**
     * Wrapped as an unmodifiable empty list in the constructor, so any add through this reference
     * throws UnsupportedOperationException.
     */
    public final List<Keyline> keylines;

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        this.keylines = Collections.unmodifiableList(new ArrayList<>());
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override // sa.ItemDecoration
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerState recyclerState) {
        super.onDrawOver(canvas, recyclerView, recyclerState);
        // The stroke width set in the constructor is replaced here on every draw by the resource
        // dimension.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        for (Keyline keyline : keylines) {
            keyline.getClass();
            ThreadLocal threadLocal = ThreadLocalHolder.cache;
            // The blend weight is 0, so each channel takes all of the first colour and none of the
            // second; the int casts then give back the colour set in the constructor.
            float endAlpha = 0.0f * Color.alpha(-16776961);
            float startAlpha = (1.0f - 0.0f) * Color.alpha(-65281);
            float startRed = (1.0f - 0.0f) * Color.red(-65281);
            float startGreen = (1.0f - 0.0f) * Color.green(-65281);
            float startBlue = (1.0f - 0.0f) * Color.blue(-65281);
            paint.setColor(Color.argb((int) (startAlpha + endAlpha), (int) (startRed + Color.red(-16776961) * 0.0f), (int) (startGreen + Color.green(-16776961) * 0.0f), (int) (startBlue + Color.blue(-16776961) * 0.0f)));
            // When E0() is true the line runs down x=0 between q's top and bottom; otherwise it
            // runs along y=0 between q's left and right.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).E0()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getTop(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getBottom(), paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getLeft(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getRight(), 0.0f, paint);
            }
        }
    }
}
