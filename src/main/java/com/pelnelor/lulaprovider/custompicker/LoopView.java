package com.pelnelor.lulaprovider.custompicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import gesture.GestureHandler;

/**
 * Wheel picker: the items scroll vertically past a selection line in the middle of the view.
 * totalScrollY is the scroll offset in pixels from initPosition; a fling keeps the wheel turning
 * on the executor, and once it stops the wheel settles on the nearest item and the listener hears
 * of the selection.
 */
public class LoopView extends View {

    /** Told the index of the item the wheel settled on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public final GestureDetector gestureDetector;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint();
    public List<String> items = new ArrayList<>();
    public OnItemSelectedListener onItemSelectedListener;
    public boolean isLoop = true;
    public int initPosition;
    public int totalScrollY;
    public float itemHeight;
    /** Number of rows shown, the selected one in the middle. */
    public int visibleCount = 5;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xFFAFAFAF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFC5C5C5);
        itemHeight = 40 * density;
        gestureDetector = new GestureDetector(context, new GestureHandler(0, this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<String> items) {
        this.items = items;
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    /** Index of the item on the selection line, wrapped into the list when the wheel loops. */
    public int getSelectedItem() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index %= size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /** Stops a running fling or settle task, so only one task moves the wheel at a time. */
    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Moves the wheel onto the nearest item in steps of a tenth of the remaining distance, then
     * tells the listener which item was selected.
     */
    public void smoothScroll() {
        cancelFuture();
        final int target = (int) (Math.round(totalScrollY / itemHeight) * itemHeight);
        future = executor.scheduleWithFixedDelay(new Runnable() {
            int remaining = target - totalScrollY;

            @Override
            public void run() {
                if (remaining == 0) {
                    cancelFuture();
                    post(LoopView.this::notifySelection);
                    return;
                }
                int step = remaining / 10;
                if (step == 0) {
                    step = remaining > 0 ? 1 : -1;
                }
                totalScrollY += step;
                remaining -= step;
                postInvalidate();
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    void notifySelection() {
        invalidate();
        if (onItemSelectedListener != null && !items.isEmpty()) {
            onItemSelectedListener.onItemSelected(getSelectedItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A fling schedules its own task; a plain release settles at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && future == null) {
            smoothScroll();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (itemHeight * visibleCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        if (size == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int firstOffset = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - firstOffset * itemHeight;
        int half = visibleCount / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = initPosition + firstOffset + row;
            if (isLoop) {
                index %= size;
                if (index < 0) {
                    index += size;
                }
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + row * itemHeight - shift;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = selected ? centerPaint : textPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
