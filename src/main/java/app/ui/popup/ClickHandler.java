/*
 * Click listener for popup list rows, with kind 0 for a reason row and any other kind for a user
 * row. Kind 0 stores the clicked position in the MixedItemAdapter, refreshes the pause-reason
 * screen's list, shows the row's label as a message when it has one, keeps the chosen extras and
 * enables the next button. The other kind locks the clicked record, then, if the row's record is
 * enabled and the adapter has a callback, finds the user with the same id in the FleetUsersPopup,
 * marks them selected in its adapter and reports them to the popup's callback.
 */
package app.ui.popup;

import android.view.View;

import app.availability.model.Record;
import app.location.internal.ItemClickListener;
import app.model.Extras;
import app.ui.popup2.FleetUsersPopup;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.resources.StringResolver;

import java.util.Iterator;

import sa.w0_2;

import app.ui.holders.SelectableItemAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public final Object data;
    public final Object extra;

    public final Object owner;

    /**
     * owner, data and extra are cast by kind in onClick: for kind 0 a MixedItemAdapter,
     * SelectionHolder and Extras; otherwise a SelectableItemAdapter, Record and w0_2 holder.
     */
    public ClickHandler(Object owner, Object data, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MixedItemAdapter adapter = (MixedItemAdapter) this.owner;
                // The holder's current position is read at click time, not at bind time, so it
                // stays right after rows move.
                adapter.selectedPosition = ((SelectionHolder) this.data).getAdapterPosition();
                ItemClickListener straightwheel = (ItemClickListener) adapter.presenter;
                Extras extras = (Extras) this.extra;
                JobPauseReasonActivity activity = (JobPauseReasonActivity) straightwheel.getTarget();
                // Posting runs notifyDataSetChanged on the list view's message queue after this
                // click handler returns.
                activity.getReasonList().post(() -> activity.getViewModel().getAdapter().notifyDataSetChanged());
                // A null or empty label shows no message.
                if (extras.label != null && !extras.label.isEmpty()) {
                    AppContext.showMessage(null, extras.label);
                }
                activity.getReasonHelper().extras = extras;
                activity.nextButton.setEnabled(true);
                activity.nextButton.setBackgroundDrawable(StringResolver.getInstance().getDrawable(R.drawable.btn_orange_cornered));
                break;
            }
            default: {
                Record clickedRecord = (Record) this.data;
                // clickedRecord is the record bound when the listener was made, while item is read
                // again by the holder's current position, so the two can differ.
                clickedRecord.locked = true;
                SelectableItemAdapter state = (SelectableItemAdapter) this.owner;
                Object item = state.items.get(((w0_2) this.extra).getAdapterPosition());
                if ((((Record) item).enabled) && (state.callback != null)) {
                    long id = ((Record) item).id;
                    FleetUsersPopup popup = (FleetUsersPopup) state.callback.getTarget();
                    boolean found = false;
                    Iterator userIterator = popup.users.iterator();
                    // Linear search by id; the first match wins, so with duplicate ids the
                    // earliest user is selected.
                    while (userIterator.hasNext()) {
                        Object user = userIterator.next();
                        if (((Record) user).id == id) {
                            popup.selectedUser = ((Record) user);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        if (popup.excludedUsers != null) {
                            if (!popup.excludedUsers.isEmpty()) {
                                // Any entry in the excluded list fails here: non-null entries do not match the user type.
                                Iterator excludedIterator = popup.excludedUsers.iterator();
                                while (excludedIterator.hasNext()) {
                                    if (excludedIterator.next() != null) {
                                        throw new ClassCastException();
                                    }
                                    if (!found) {
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                    // When no id matched and nothing was thrown above, the previously selected
                    // user is used here.
                    popup.adapter.selectedId = popup.selectedUser.id;
                    popup.adapter.notifyDataSetChanged();
                    // The popup's callback is optional; without one only the adapter selection
                    // changes.
                    if (popup.callback != null) {
                        popup.callback.onUserSelected(popup.selectedUser);
                    }
                }
                break;
            }
        }
    }
}
