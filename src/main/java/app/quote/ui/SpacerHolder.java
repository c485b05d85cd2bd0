package app.quote.ui;

import android.view.View;

import sa.w0_2;

public final class SpacerHolder extends w0_2 {

    public SpacerHolder(View view) {
        super(view);
    }
}
