package sa;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the lists built on {@link x_2}: a RecyclerView holder of the row view.
 */
public class w0_2 extends RecyclerView.ViewHolder {

    public w0_2(View itemView) {
        super(itemView);
    }
}
