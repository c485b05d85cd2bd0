/*
 * AppCompatTextView with a String setText overload for possibly null text; both of its
 * constructors call the two-argument base constructor.
 */
package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(@Nullable String str) {
        if(str == null){
            super.setText("");
        }
        super.setText(str);
    }

    /**
     * defStyleAttr is not passed to the base constructor, so this builds the same view as the
     * two-argument one.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
