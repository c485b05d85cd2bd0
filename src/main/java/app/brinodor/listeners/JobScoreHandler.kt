package app.brinodor.listeners

import app.analytics.ResultDispatcher
import app.availability.model.InvalidResponse
import app.availability.model.PricePrediction
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity

/**
 * Results of the job score screen's requests, observed through an ObserverAdapter; [index]
 * selects the request. 1: the score prediction, shown on success and reported as an error
 * otherwise. Any other index: the job summary, handled as ResultDispatcher mode 7.
 */
class JobScoreHandler(val activity: JobScoreActivity, val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (index) {
            1 -> {
                val response = value as InvalidResponse?
                activity.dismissProgress()
                if (response?.code ?: 0 == 1) {
                    activity.viewModel.uiFlow.value = response?.payload as PricePrediction?
                } else {
                    activity.showErrorDialog(response?.detail, false)
                }
            }
            else -> ResultDispatcher(7, activity).onChanged(value)
        }
        return Unit
    }
}
