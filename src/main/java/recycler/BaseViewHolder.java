package recycler;

import android.view.View;

import sa.w0_2;

/**
 * Base row holder of the app's lists: a RecyclerView holder built on the row view, so it also
 * fits the lists built on {@link sa.x_2}.
 */
public class BaseViewHolder extends w0_2 {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
