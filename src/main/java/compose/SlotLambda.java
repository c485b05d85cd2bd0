/*
 * Wraps one JobDetailContent call as a two-argument function. The view model, price prediction,
 * four action callbacks and one value callback are captured at construction and passed unchanged
 * on every invoke.
 */
package compose;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import kotlin.Unit;

import app.availability.model.PricePrediction;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import app.booking.PaymentSummaryViewModel;

public final class SlotLambda implements BinaryFunction {
    public final PaymentSummaryViewModel viewModel;
    public final PricePrediction pricePrediction;
    public final ActionCallback firstAction;
    public final ActionCallback secondAction;
    public final ActionCallback thirdAction;
    public final ActionCallback fourthAction;
    public final ValueCallback valueCallback;

    /**
     * The trailing int is accepted but not kept.
     */
    public SlotLambda(PaymentSummaryViewModel paymentSummaryViewModel, PricePrediction pricePrediction, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3, ActionCallback actionCallback4, ValueCallback valueCallback, int i) {
        this.viewModel = paymentSummaryViewModel;
        this.pricePrediction = pricePrediction;
        this.firstAction = actionCallback;
        this.secondAction = actionCallback2;
        this.thirdAction = actionCallback3;
        this.fourthAction = actionCallback4;
        this.valueCallback = valueCallback;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is never read and nothing is skipped. Each invoke calls through with
        // flags from ComposeRuntime.updateChangedFlags(1) and returns Unit.
        int flags = ComposeRuntime.updateChangedFlags(1);
        JobDetailComposablesKt.JobDetailContent(this.viewModel, this.pricePrediction, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.valueCallback, composer, flags);
        return Unit.INSTANCE;
    }
}
