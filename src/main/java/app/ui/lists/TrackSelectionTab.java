/*
 * Row holder that caches the main text, sub text and icon views and keeps the adapter it belongs
 * to.
 */
package app.ui.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jobs.ClickDispatcher;

import com.pelnelor.lulaprovider.R;

import sa.w0_2;

public final class TrackSelectionTab extends w0_2 {
    public final TextView mainText;
    public final TextView subText;
    public final ImageView icon;
    public final LineItem adapter;

    public TrackSelectionTab(LineItem adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        mainText = itemView.findViewById(R.id.exo_main_text);
        subText = itemView.findViewById(R.id.exo_sub_text);
        icon = itemView.findViewById(R.id.exo_icon);
        // A click anywhere on the row goes to a ClickDispatcher given code 6 and this holder.
        itemView.setOnClickListener(new ClickDispatcher(6, this));
    }
}
