/*
 * Caches the views of a tenant row: the tenant name and buttons to call or text the tenant. There
 * is no bind method, so the name text and both click listeners are set by whoever uses these
 * fields.
 */
package app.jobdetail.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

public final class TenantViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextView tenantNameText;
    public final AppButton callTenantButton;
    public final AppButton sendSmsButton;

    public TenantViewHolder(@NonNull View itemView) {
        super(itemView);
        this.tenantNameText = itemView.findViewById(R.id.id_tenant_name_text);
        this.callTenantButton = itemView.findViewById(R.id.id_call_tenant_btn);
        this.sendSmsButton = itemView.findViewById(R.id.id_send_sms_btn);
    }
}
