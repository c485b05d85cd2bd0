/*
 * Decides, for one numeric media id, whether a progress view reports nothing pending, hides, or
 * shows failed-of-total progress. Both functions turn jobs found by the id's string form into a
 * list of media ids. Repository counts over that list then pick the outcome, and each function
 * returns early with false to the view when the list or a count is empty.
 */
package app.media3

import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView

internal object MediaUploadPendingChecker {
    suspend fun checkUploads(view: CustomMediaProgressView, id: Long) {
        val repo = view.mediaUploadingRepository
        // Jobs are looked up by the id's decimal string, so 42 is looked up as "42".
        val idStr = id.toString()
        val jobs = repo.findByMediaUuid(idStr)
        if (jobs.size <= 0) {
            view.processUploads(id, false)
            return
        }
        val uuids = ArrayList<String>()
        // Jobs with a null mediaId are skipped, and so are uploads on the server (3 with a stored
        // media id: finished, as the upload pass marks them), so uuids can end up empty even when jobs exist.
        jobs.forEach { j -> j.mediaId?.let { if (!repo.isUploaded(it)) uuids.add(it) } }
        if (uuids.size <= 0) {
            view.processUploads(id, false)
            return
        }

        // A zero or negative count ends the same way as an empty job list.
        val pending = repo.countUploadsBlocking(uuids)
        if (pending <= 0) {
            view.processUploads(id, false)
            return
        }

        val items = repo.getUploadsByUuidsExcludingType(uuids)
        if (CustomMediaProgressView.allItemsTypeTwoOrFive(view, items)) {
            view.hideMainView()
            return
        }

        val failed = repo.countFailedByUuidsExcludingTypes(uuids)
        val total = repo.countNonSkippedByUuids(uuids)
        CustomMediaProgressView.showUploadProgress(view, failed, total)
    }

    suspend fun checkMediaUpdate(view: CustomMediaProgressView, id: Long) {
        val repo = view.mediaUploadingRepository
        val idStr = id.toString()
        val jobs = repo.findByMediaUuid(idStr)
        if (jobs.size <= 0) {
            view.processMediaUpdate(id, false)
            return
        }
        val uuids = ArrayList<String>()
        // Unlike checkUploads, ids already uploaded stay in the list here.
        jobs.forEach { j -> j.mediaId?.let { uuids.add(it) } }
        if (uuids.size <= 0) {
            view.processMediaUpdate(id, false)
            return
        }

        if (view.additionalQuoteSubmitted) {
            // List.remove drops only the first match, so a media id present twice among the jobs
            // stays in the list once.
            repo.findQuotePhotos(uuids)?.forEach { q ->
                q.mediaUUID?.let { s -> if (s.isNotEmpty()) uuids.remove(s) }
            }
        }

        // This runs before the pending check, so it happens even when the method then exits with
        // false.
        CustomMediaProgressView.removeMediaItems(view, id, uuids)

        val pending = repo.countPendingBlocking(uuids)
        if (pending <= 0) {
            view.processMediaUpdate(id, false)
            return
        }

        val items = repo.getUploadsByUuids(uuids)
        if (CustomMediaProgressView.allItemsTypeTwoOrFive(view, items)) {
            view.hideMainView()
            return
        }

        val failed = repo.countFailedByUuids(uuids)
        val total = repo.countByUuids(uuids)
        CustomMediaProgressView.showUploadProgress(view, failed, total)
    }
}
