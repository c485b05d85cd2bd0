package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of the app's lists, whose rows are all {@link BaseViewHolder}s.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
}
