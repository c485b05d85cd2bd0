package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.z_2;

public class CustomEditText extends z_2 {

    /**
     * Passes 0 as the default style attribute.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

}
