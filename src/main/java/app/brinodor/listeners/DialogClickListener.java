/*
 * Carries out a confirmed photo deletion, choosing the screen by kind. Kind 0 finds the tapped
 * photo's stored upload record by uuid, then either queues it for sequential deletion or removes
 * it at once. Any other kind finds an invoice item's attachment and either removes it locally or
 * deletes it on the server, observing the result.
 */
package app.brinodor.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.analytics.BaseActivity;
import app.db.entities.MediaUploadData;
import app.availability.model.Attachment;
import app.model.Session;
import app.jobs3.IntercomRequestCallback;
import app.quote.callbacks.QuoteBuildStatusObserver;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

import java.util.ArrayList;

/**
 * Click listener for delete/confirm dialogs in AddJobNoteActivity and QuoteReviewActivity.
 */
public final class DialogClickListener implements View.OnClickListener {
	public final BaseActivity host;
	public final AlertDialog dialog;
	/**
	 * For kind 0, index picks the section (5 means before photos) and position picks the photo.
	 * For other kinds, position picks the adapter row and index picks the attachment.
	 */
	public final int          index;
	public final int          position;
	public final int          kind;

	public DialogClickListener(BaseActivity host, AlertDialog dialog, int index, int position, int kind) {
		this.kind = kind;
		this.host = host;
		this.dialog = dialog;
		this.index = index;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		switch (this.kind) {
			case 0:
				AddJobNoteActivity activity = (AddJobNoteActivity) this.host;
				int defaultIndex = activity.DEFAULT_INDEX;
				this.dialog.dismiss();
				// Cleared first so that only this tap's record can be queued.
				activity.viewModel.pendingDeletes.clear();
				String uuid;
				if (this.index == 5) {
					// A null list, an out-of-range position or a null entry falls back to an empty
					// uuid. Nothing changes then unless findByUuid returns a record.
					if (activity.viewModel.beforePhotos.getValue() != null
							&& this.position >= 0
							&& this.position < ((ArrayList) activity.viewModel.beforePhotos.getValue()).size()
							&& ((ArrayList) activity.viewModel.beforePhotos.getValue()).get(this.position) != null) {
						uuid = ((Attachment) ((ArrayList) activity.viewModel.beforePhotos.getValue()).get(this.position)).uuid;
					} else {
						uuid = "";
					}
				} else if (activity.viewModel.afterPhotos.getValue() != null
						&& this.position >= 0
						&& this.position < ((ArrayList) activity.viewModel.afterPhotos.getValue()).size()
						&& ((ArrayList) activity.viewModel.afterPhotos.getValue()).get(this.position) != null) {
					uuid = ((Attachment) ((ArrayList) activity.viewModel.afterPhotos.getValue()).get(this.position)).uuid;
				} else {
					uuid = "";
				}
				MediaUploadData mediaData = activity.viewModel.mediaRepository.findByUuid(uuid);
				if (mediaData != null) {
					Integer uploadStatus = mediaData.uploadStatus;
					// A record with upload status 5 is deferred to deleteNextImage. Any other
					// status, null included, is handled at once: its links are opened, it is
					// deleted, removed from the grid and added to uploadedMedia.
					if (uploadStatus != null && uploadStatus == 5) {
						activity.viewModel.pendingDeletes.add(mediaData);
					} else {
						activity.viewModel.openMediaLinks(mediaData);
						activity.viewModel.deleteMedia(mediaData);
						activity.removeImageFromGrid(mediaData);
						activity.uploadedMedia.add(mediaData);
					}
				}
				// Progress is shown only when something was queued, which here means the status-5
				// case.
				if (activity.viewModel.pendingDeletes != null && !activity.viewModel.pendingDeletes.isEmpty()) {
					activity.showProgress();
					activity.deleteNextImage();
				}
				break;
			default:
				QuoteReviewActivity qActivity = (QuoteReviewActivity) this.host;
				int defaultResultCode = qActivity.DEFAULT_RESULT_CODE;
				this.dialog.dismiss();
				Attachment media = null;
				// If the row or attachment index is past the end, or any link is null or empty,
				// media stays null and nothing happens.
				if (qActivity.adapter.items != null && !qActivity.adapter.items.isEmpty() && this.position < qActivity.adapter.items.size()) {
					Session invoiceItem = (Session) qActivity.adapter.items.get(this.position);
					if (invoiceItem != null && invoiceItem.invoiceItem != null && invoiceItem.invoiceItem.attachments != null && !invoiceItem.invoiceItem.attachments.isEmpty() && this.index < invoiceItem.invoiceItem.attachments.size()) {
						media = (Attachment) invoiceItem.invoiceItem.attachments.get(this.index);
					}
				}
				if (media != null) {
					// Type 2 is removed locally with no request. Other types call
					// deleteAttachment, and the observer gets index and position to update the row
					// when the response arrives.
					if (media.mediaTypeCode == 2) {
						qActivity.removeQuoteItem(this.index, this.position);
					} else {
						qActivity.showProgress();
						String attachmentUuid = media.attachmentUuid;
						IntercomRequestCallback.deleteAttachment(attachmentUuid).observe(qActivity, new QuoteBuildStatusObserver(qActivity, this.index, this.position));
					}
				}
		}
	}
}
