package app.quote.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import sa.w0_2;

public final class TextHolder extends w0_2 {

    public CustomTextView textView;

    public TextHolder(View view) {
        super(view);
    }
}
