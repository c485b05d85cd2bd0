/*
 * Only looks up the pricing banner view from the row layout; it has no binding logic.
 */
package app.jobdetail.viewholder

import android.view.View
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CommonBannerView
import recycler.BaseViewHolder

class PricingBannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val pricingBannerView: CommonBannerView = itemView.findViewById(R.id.id_pricing_banner_view)
}
