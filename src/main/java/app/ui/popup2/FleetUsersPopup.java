/*
 * Shows a full-screen list of fleet users to pick from, with Done, Cancel and close controls. The
 * constructor inflates the layout and wires a SelectableItemAdapter into the RecyclerView.
 * refreshUsers then rebuilds the adapter's rows from users, excludedUsers and selectedUser, so
 * those public fields must be set before it runs. Cancel and the close icon share a
 * PopupActionListener of type 0, and Done gets one of type 1, which reads selectedUser and
 * callback to decide what to report.
 */
package app.ui.popup2;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.BaseActivity;
import app.availability.model.Job;
import app.availability.model.Record;
import app.location.internal.ItemClickListener;
import selection.ListUtils;
import app.ui.holders.SelectableItemAdapter;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class FleetUsersPopup extends PopupWindow
{
    public final BaseActivity activity;
    public final View contentView;
    public ListUtils callback;
    public final CustomTextView noResultText;
    /**
     * Rows to show: enabled records are listed under the fleet heading and disabled ones under the
     * inactive heading.
     */
    public ArrayList users;
    public ArrayList excludedUsers;
    /**
     * Currently chosen record; its id becomes the adapter's selectedId, and Done reports a user
     * only when this is set.
     */
    public Record selectedUser;
    public final SelectableItemAdapter adapter;
    public final TextView doneButton;
    public final TextView cancelButton;

    public FleetUsersPopup(BaseActivity baseActivity, String title, Job job) {
        final PopupActionListener listener = new PopupActionListener(this, 0);
        final PopupActionListener listener2 = new PopupActionListener(this, 1);

        this.activity = baseActivity;
        View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.fleet_users_popup_layout, null);
        this.contentView = inflate;
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setContentView(inflate);
        this.noResultText = inflate.findViewById(R.id.id_no_result_text);
        TextView textView = inflate.findViewById(R.id.id_fleet_user_heading_text);
        TextView textView2 = inflate.findViewById(R.id.tv_fleet_user_sub_heading);
        RecyclerView recyclerView = inflate.findViewById(R.id.id_fleet_users_list);
        this.doneButton = inflate.findViewById(R.id.id_popup_done);
        this.cancelButton = inflate.findViewById(R.id.id_popup_cancel);
        ImageView imageView = inflate.findViewById(R.id.id_close_btn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        this.adapter = new SelectableItemAdapter();
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(layoutManager);
        textView.setText(title);
        // When the job's scheduledAt equals the id in AppContext.settings, the sub-heading is
        // replaced by the fleet-only text; otherwise the layout's own sub-heading stays.
        if (job.scheduledAt == AppContext.settings.id) {
            textView2.setText(app.resources.StringResolver.getInstance().getString(R.string.assign_job_to_fleet_only_sub_heading));
        }

        doneButton.setOnClickListener(listener2);
        cancelButton.setOnClickListener(listener);
        imageView.setOnClickListener(listener);
    }

    public final void refreshUsers() {
        // An empty but non-null list shows the no-result text, hides Done and gives Cancel the
        // single-button background, then returns without touching the adapter rows.
        if (this.users != null && this.users.size() <= 0) {
            this.doneButton.setVisibility(View.GONE);
            this.cancelButton.setBackgroundResource(R.drawable.popup_cancel_single_btn_bg);
            this.noResultText.setVisibility(View.VISIBLE);
            return;
        }
        final SelectableItemAdapter adapter = this.adapter;
        final ArrayList items = adapter.items;
        // Rows are rebuilt from scratch on each call, so calling this again does not duplicate
        // entries.
        items.clear();
        final ArrayList inactiveUsers = new ArrayList();
        // Section header rows use negative ids; -2 means nothing is selected.
        if (this.users.size() > 0) {
            final Record popupItem = new Record();
            popupItem.enabled = false;
            popupItem.id = -1L;
            popupItem.note = this.activity.getResources().getString(R.string.job_claim_popup_your_fleet);
            items.add(popupItem);
            for (Object item : users) {
                Record user = (Record) item;
                if (user.enabled) {
                    items.add(user);
                } else {
                    inactiveUsers.add(user);
                }
            }
        }
        if (this.excludedUsers != null && this.excludedUsers.size() > 0) {
            Iterator iterator = this.excludedUsers.iterator();
            if (iterator.hasNext()) {
                throw app.util.CommonUtils.classCastError(iterator);
            }
        }
        // Example: users A (enabled), B (disabled) and C (enabled) give the rows fleet header
        // (-1), A, C, inactive header (-3), B. The inactive header is added only when at least one
        // disabled user exists.
        if (inactiveUsers.size() > 0) {
            final Record popupItem2 = new Record();
            popupItem2.enabled = false;
            popupItem2.id = -3L;
            popupItem2.note = this.activity.getResources().getString(R.string.job_claim_popup_inactive);
            items.add(popupItem2);
            items.addAll(inactiveUsers);
        }
        final Record selected = this.selectedUser;
        long selectedId = -2;
        if (selected != null) {
            selectedId = selected.id;
        }
        adapter.selectedId = selectedId;
        // A fresh ItemClickListener bound to this popup is set on the adapter at every refresh.
        adapter.callback = new ItemClickListener(29, this);
    }
}
