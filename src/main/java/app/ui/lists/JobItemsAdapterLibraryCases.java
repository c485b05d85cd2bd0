package app.ui.lists;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;

import sa.h0_2;
import sa.w0_2;

/**
 * Library-only cases cut out of JobItemsAdapter unchanged: type 0 is media3 PlayerControlView's
 * settings list (exo_styled_settings_list_item rows, shown or collapsed by player commands); the
 * served media3-ui does this.
 */
final class JobItemsAdapterLibraryCases {

    /** The type 0 members of JobItemsAdapter, as they stood there. */
    static final class JobItemsAdapter {
    public final int type = 0;
    public Object host;
    public Object data;
    public Object secondary;
    public Object cache;

    /** Type 0 defaults; every field is replaced by the public constructor. */
    private JobItemsAdapter(int type) {
    }

    /**
     * Starts from the type 0 defaults, then replaces them: labels in data, icons in cache, and a
     * subtext array of the same length whose slots start null. A null label array fails at its
     * length.
     */
    public JobItemsAdapter(LineItem host, String[] availableIcons, Drawable[] iconListener) {
        this(0);
        this.host = host;
        this.data = availableIcons;
        this.secondary = new String[availableIcons.length];
        this.cache = iconListener;
    }

    /**
     * With no player every row is hidden. Rows 0 and 1 depend on player checks, and row 1 needs
     * both to pass. Later rows are always available.
     */
    public boolean isAvailable(int position) {
        LineItem li = (LineItem) host;
        if (li.player == null) return false;
        switch (position) {
            case 0: return ((g2.o0_2) li.player).D(13);
            case 1: return ((g2.o0_2) li.player).D(30) && ((g2.o0_2) li.player).D(29);
            default: return true;
        }
    }

    public final int a() {
        switch (0) {
            case 0: return ((String[]) data).length;
        }
        return 0;
    }

    public long b(int position) {
        switch (0) {
            // Type 0 uses the position itself as the row id.
            case 0: return (long) position;
        }
        return position;
    }

    public final void f(w0_2 holder, int position) {
        switch (0) {
            case 0: {
                TrackSelectionTab vh = (TrackSelectionTab) holder;
                // Unavailable rows keep their slot in the count but are laid out at zero size, so
                // they collapse instead of being removed.
                if (isAvailable(position)) {
                    vh.X.setLayoutParams(new h0_2(-1, -2));
                } else {
                    vh.X.setLayoutParams(new h0_2(0, 0));
                }
                TextView mainText = vh.mainText;
                ImageView icon2 = vh.icon;
                TextView subText = vh.subText;
                mainText.setText(((String[]) data)[position]);
                String sub = ((String[]) secondary)[position];
                // A null subtext slot hides the second line.
                if (sub == null) {
                    subText.setVisibility(View.GONE);
                } else {
                    subText.setText(sub);
                }
                Drawable d = ((Drawable[]) cache)[position];
                // A null icon slot hides the image.
                if (d == null) {
                    icon2.setVisibility(View.GONE);
                } else {
                    icon2.setImageDrawable(d);
                }
                break;
            }
        }
    }

    public final w0_2 g(ViewGroup parent, int viewType) {
        switch (0) {
            case 0: {
                LineItem adapter = (LineItem) host;
                // attachToRoot is false because the list adds the row itself; parent only supplies
                // layout params.
                View view = LayoutInflater.from(adapter.getContext()).inflate(
                        R.layout.exo_styled_settings_list_item, parent, false);
                TrackSelectionTab holder = new TrackSelectionTab(adapter, view);
                return holder;
            }
        }
        return null;
    }
}
}
