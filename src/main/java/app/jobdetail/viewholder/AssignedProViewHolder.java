/*
 * Holds the views of a contact section: two layouts and four buttons for calling or messaging. It
 * only looks these views up in the constructor and sets no text, visibility or listeners, so
 * whoever binds the row must do all of that.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;

public final class AssignedProViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout assignedProLayout;
    public final LinearLayout contactAdminLayout;
    public final AppButton callCustomerButton;
    public final AppButton sendSmsButton;
    public final AppButton callSupportButton;
    public final AppButton sendAdminSmsButton;

    /**
     * The lookups run once per holder rather than once per bind, so recycled rows skip
     * findViewById.
     */
    public AssignedProViewHolder(@NonNull View itemView) {
        super(itemView);
        this.assignedProLayout = itemView.findViewById(R.id.id_assigned_pro_layout);
        this.contactAdminLayout = itemView.findViewById(R.id.id_contact_admin_layout);
        this.callCustomerButton = itemView.findViewById(R.id.id_call_customer_btn);
        this.sendSmsButton = itemView.findViewById(R.id.id_send_sms_btn);
        this.callSupportButton = itemView.findViewById(R.id.id_call_lula_btn);
        this.sendAdminSmsButton = itemView.findViewById(R.id.id_send_admin_sms_btn);
    }
}
