package sa;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose lists implement it through short names: {@link #a()} is the item
 * count, {@link #b(int)} an item's id, {@link #c(int)} its view type, {@link #f(w0_2, int)} binds
 * a row, {@link #g(ViewGroup, int)} creates one and {@link #h(w0_2)} is told a row was recycled.
 */
public abstract class x_2 extends RecyclerView.Adapter<w0_2> {

    public abstract int a();

    public long b(int position) {
        return super.getItemId(position);
    }

    public int c(int position) {
        return super.getItemViewType(position);
    }

    public abstract void f(w0_2 holder, int position);

    public abstract w0_2 g(ViewGroup parent, int viewType);

    public void h(w0_2 holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final long getItemId(int position) {
        return b(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(w0_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public final w0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent, viewType);
    }

    @Override
    public final void onViewRecycled(w0_2 holder) {
        h(holder);
    }
}
