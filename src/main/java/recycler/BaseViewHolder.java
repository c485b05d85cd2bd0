package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row holder of the app's lists: a RecyclerView holder built on the row view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
