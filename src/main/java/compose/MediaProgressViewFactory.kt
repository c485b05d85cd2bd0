/*
 * Acts as the view factory for an Android view host. It builds a new CustomMediaProgressView for
 * the given context on each call and attaches the repository only when one is present. It then
 * starts the load that matches the variant chosen at construction. The returned view belongs to
 * the caller; nothing is kept here.
 */
package compose

import android.content.Context
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import enums.MediaType
import functions.ValueCallback
import api.response.MediaUploadRepository
import app.availability.model.Job

// Variant 0 loads the job-close media group; other variants sync the job's media list.
class MediaProgressViewFactory
    (
    val mediaUploadingRepository: MediaUploadRepository?,
    val job: Job?,
    val variant: Int
) : ValueCallback {
    override fun invoke(input: Any?): Any? {
        // The input must be a Context, or the cast throws.
        val context = input as Context

        when (variant) {
            0 -> {
                val customMediaProgressView = CustomMediaProgressView(context);
                // With a null repository the view is returned without setRepo being called.
                mediaUploadingRepository?.let { customMediaProgressView.setRepo(it) };
                customMediaProgressView.loadUploadGroup(
                    job?.id,
                    MediaType.JOB_CLOSE_MEDIA
                );
                return customMediaProgressView;
            }

            // Variant 1 and every other non-zero variant run the same steps.
            1 -> {
                val customMediaProgressView2: CustomMediaProgressView =
                    CustomMediaProgressView(context);
                mediaUploadingRepository?.let { customMediaProgressView2.setRepo(it) };
                customMediaProgressView2.syncMediaList(
                    job?.id ?: 0L,
                    null
                );
                return customMediaProgressView2;
            }

            else -> {
                val customMediaProgressView3 = CustomMediaProgressView(context);
                mediaUploadingRepository?.let { customMediaProgressView3.setRepo(it) };
                customMediaProgressView3.syncMediaList(
                    job?.id ?: 0L,
                    null
                );
                return customMediaProgressView3;
            }
        }


    }

}
