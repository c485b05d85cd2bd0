package app.compose.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardType
import app.brinodor.listeners.AmountFormatter
import app.compose.state.FlowTarget
import app.location.internal.ItemClickListener
import app.model.Message2
import com.pelnelor.lulaprovider.R

/**
 * Input fields whose text lives in a state that the screen remembers. The screens' compiled
 * lambdas call them with their composer and change bits.
 */
object FlowUtils {

    /**
     * The amount field of a priced item, labelled with the item's title. Typed text is read as
     * currency (every digit counts as cents): the amount is stored in [item], the field shows it
     * formatted again, and [onAmountChanged] runs.
     */
    @JvmStatic
    fun amountField(
        amountText: FlowTarget<Any?>,
        onAmountChanged: ItemClickListener,
        item: Message2,
        composer: Composer,
        changed: Int
    ) {
        (@Composable {
            OutlinedTextField(
                value = amountText.value as String,
                onValueChange = { typed ->
                    val amount = AmountFormatter.parseAmount(typed)
                    item.amount = amount
                    amountText.value = AmountFormatter.format(amount)
                    onAmountChanged.invoke()
                },
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.sm)),
                label = item.title?.let { title -> { Text(title) } },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
