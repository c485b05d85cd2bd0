package app.media3

import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView

/**
 * Chooses one of three outcomes for the upload indicator: hide it, show failed/total progress, or
 * refresh from the given ids.
 */
internal object MediaUploadStateUpdater {
    suspend fun update(view: CustomMediaProgressView, ids: ArrayList<String>) {
        val repo = view.mediaUploadingRepository
        val pending = repo.countBeforeStatus(ids).toInt()
        if (pending > 0) {
            val items = repo.getUploadsByUuids(ids)
            if (CustomMediaProgressView.allItemsTypeTwoOrFive(view, items)) {
                view.hideMainView()
            } else {
                val failed = repo.countByStatusAndUuids(ids)
                val total = repo.countExcludingTypes(ids)
                CustomMediaProgressView.showUploadProgress(view, failed, total)
            }
        } else {
            // No pending uploads remain for these ids, so the view reloads from the ids instead of
            // showing progress.
            view.refreshWithItems(ids)
        }
    }
}
