/*
 * Image button with a transparent background that shows press feedback through alpha. Alpha drops
 * to 0.5 on touch down and returns to 1.0 on release, cancel, hover enter, or a move outside its
 * measured bounds. The base class still receives every event, so clicks behave as usual.
 */
package com.pelnelor.lulaprovider.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class AppImageButton extends AppCompatImageButton {


    public AppImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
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

        return super.onTouchEvent(event);
    }
}
