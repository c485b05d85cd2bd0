/*
 * Works out which of a media id's uploads are still in progress and tells the view to show
 * finished, hide, or show failed-of-total progress. Job media ids are filtered twice, first by
 * upload state and then by the caller's ids, and the view is hidden whenever a filter leaves
 * nothing.
 */
package app.media3

import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView

internal object MediaUploadPendingCollector {
    suspend fun collect(view: CustomMediaProgressView, id: Long, ids: List<String>?) {
        val repo = view.mediaUploadingRepository
        val idStr = id.toString()
        var uuids = ArrayList<String>()

        val jobs = repo.findByMediaUuid(idStr)
        if (jobs.isEmpty()) {
            // With no jobs the list is still empty here, so the count is taken over no ids.
            if (view.mediaUploadingRepository.countPendingBlocking(uuids) == 0) view.showUploadFinished()
            return
        } else {
            jobs.forEach { j -> j.mediaId?.let { uuids.add(it) } }
        }
        // Uploads on the server (3 with a stored media id) are finished, as checkUploads reads them.
        uuids.removeAll { repo.isUploaded(it) }

        if (uuids.isEmpty()) {
            view.hideMainView()
            return
        }

        val types = mutableListOf<String>()
        types.add("quote_photos")
        types.add("appliance_photos")
        types.add("appliance_serial_photos")

        // The lambda parameter shadows the outer id; each caller string removes one matching
        // entry, and a null list removes nothing.
        ids?.forEach { id -> uuids.remove(id) }

        if (uuids.isEmpty()) {
            view.hideMainView()
            return
        }

        val pending = repo.countMatchingUploads(uuids, types)
        if (pending <= 0) {
            val finished = repo.countMatchingUploads(uuids, types)
            if (finished == 0) view.showUploadFinished()
        } else {
            val items = repo.getUploadsByUuids(uuids)
            if (CustomMediaProgressView.allItemsTypeTwoOrFive(view, items)) {
                view.hideMainView()
            } else {
                val failed = repo.countByStatusAndUuids(uuids)
                val total = repo.countExcludingTypes(uuids)
                CustomMediaProgressView.showUploadProgress(view, failed, total)
            }
        }
    }
}
