package app.quote.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomEditText;

import app.jobs.bindings.ConfigurableTextWatcher;
import app.quote.callbacks.AddTaskResultHandler;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder for editable text fields in a RecyclerView.
 * Holds an EditText for user input together with its text watcher and owner.
 */
public final class EditableFieldHolder extends ViewHolder {

    /**
     * Fields are assigned after construction, so they are null until the adapter binds them.
     */
    public CustomEditText editText;
    public AddTaskResultHandler owner;
    public ConfigurableTextWatcher textWatcher;

    public EditableFieldHolder(View view) {
        super(view);
    }
}
