package app.media3

import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView

/**
 * Chooses one of three outcomes for the upload indicator: hide it, show failed/total progress, or
 * refresh from the given ids.
 */
internal object MediaUploadStateUpdater {
    suspend fun update(view: CustomMediaProgressView, ids: ArrayList<String>) {
        val repo = view.mediaUploadingRepository
        // Uploads on the server (3 with a stored media id: finished, as the upload pass marks them)
        // are left out, as MediaUploadPendingChecker.checkUploads leaves them out.
        val ids = ArrayList(ids.filter { !repo.isUploaded(it) })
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
            // No pending uploads remain for these ids, so the view hides instead of showing progress.
            view.refreshWithItems(ids)
        }
    }
}
