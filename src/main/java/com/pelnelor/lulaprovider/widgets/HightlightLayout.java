/*
 * LinearLayout that dims to half opacity on touch down and returns to full opacity on release,
 * cancel, hover enter, or a drag out of its measured bounds. It then passes every event on to the
 * base class.
 */
package com.pelnelor.lulaprovider.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HightlightLayout extends LinearLayout {

    public HightlightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            setAlpha(1.0f);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getX() < 0 || event.getY() < 0
                    || event.getX() > getMeasuredWidth() || event.getY() > getMeasuredHeight()) {
                setAlpha(1.0f);
            }
        }

        // Events after ACTION_DOWN arrive only if this returns true for the down event, which the
        // base class does when the layout is clickable.
        return super.onTouchEvent(event);
    }
}
