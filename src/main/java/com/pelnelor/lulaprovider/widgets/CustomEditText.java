/*
 * Edit text that adds nothing to AppCompatEditText; it only gives layouts this class name to use.
 */
package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    /**
     * Uses the default edit text style attribute.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
