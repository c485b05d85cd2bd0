package app.quote.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SpacerHolder extends ViewHolder {

    public SpacerHolder(View view) {
        super(view);
    }
}
