package app.appliance;

import androidx.lifecycle.ViewModel;

import app.ui.popup.MixedItemAdapter;

/**
 * State of the pause reason screen: the adapter of the reason list, kept across configuration
 * changes with the selection it holds.
 */
public class HomeScreen extends ViewModel {
    private MixedItemAdapter adapter;

    public MixedItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MixedItemAdapter adapter) {
        this.adapter = adapter;
    }
}
