/*
 * Button that draws its own rounded, stroked background from custom XML attributes and dims to
 * half opacity while pressed. The constructor reads the corner radius, fill color and stroke color
 * from the styleable array and builds a GradientDrawable from them. onTouchEvent only changes
 * alpha and then lets the base class handle the click.
 */
package com.pelnelor.lulaprovider.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import com.pelnelor.lulaprovider.R;

import app.styles.StyleAttrs;

public class AppButton extends AppCompatButton {
    public float cornerRadius;

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.APP_BUTTON_STYLEABLE);
        if (typedArray != null) {
            // Missing attributes fall back to 0, giving square corners and a transparent fill and
            // stroke.
            cornerRadius = typedArray.getDimension(1, 0);
            int backgroundColor = typedArray.getColor(0, 0);
            @ColorInt
            int strokeColor = typedArray.getColor(2, 0);


            // The actual filling of the background
            int[] colors = {
                    backgroundColor,
                    backgroundColor
            };
            // Two equal gradient colors give a solid fill.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            drawable.setCornerRadius(cornerRadius);


            // The actual stroke of the background
            drawable.setStroke(
                    getResources().getDimensionPixelSize(R.dimen.default_stroke_width),
                    strokeColor
            );

            setBackgroundColor(0);
            setBackground(drawable);

            typedArray.recycle();
        }
        setAllCaps(false);
        // Removing the state list animator drops the default press elevation animation, so the
        // alpha change is the only pressed feedback.
        setStateListAnimator(null);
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
            // Dragging outside the measured bounds restores full opacity even while the finger is
            // still down.
            if (event.getX() < 0 || event.getY() < 0
                    || event.getX() > getMeasuredWidth() || event.getY() > getMeasuredHeight()) {
                setAlpha(1.0f);
            }
        }

        // The event is always passed on, so click handling works as in the base class.
        return super.onTouchEvent(event);
    }
}
