/*
 * Holds the ComposeView that shows labor cost inside a recycler row, looked up once per holder.
 */
package app.laborcost

import android.view.View

import androidx.compose.ui.platform.ComposeView

import com.pelnelor.lulaprovider.R

import recycler.BaseViewHolder

class LaborCostViewHolder(itemView: View)
    : BaseViewHolder(itemView) {
    val laborCostView: ComposeView = itemView.findViewById(R.id.id_labor_cost_layout)
}
