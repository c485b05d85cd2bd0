/*
 * Handles the two results that drive the add-job-note screen, choosing one by kind. Kind 0 takes a
 * text-cleansing result: on success it writes suggested_output into the adapter's type-two row, or
 * resets that row and alerts when the text is empty; on failure it offers a retry. Any other kind
 * takes the job load. It sorts the job's attachments into before and after lists capped by their
 * limits and rebuilds the adapter rows in a fixed order. It then sets the title, skip and
 * page-count views, logs page events and starts observing stored media and progress.
 */
package app.brinodor.listeners;

import app.dispatch.ViewInflater;

import android.text.TextUtils;
import android.view.View;

import analytics.AnalyticsEvent;
import app.analytics.ResultDispatcher;
import app.api.QuoteConfig;
import app.availability.model.Attachment;
import app.availability.model.InvalidResponse;
import app.availability.model.PriceRange;
import app.model.TransferTask;
import status.JobStatus;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.util6.JobUtils;

import app.appliance.JobNoteViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import app.resources.StringResolver;
import app.status.StatusChecker;

/**
 * Observer for AddJobNoteActivity live data.
 */
public final class AddJobNoteObserver implements Observer {
	public final AddJobNoteActivity activity;
	/**
	 * 0 selects the cleansing-result branch; every other value selects the job-load branch.
	 */
	public final int          kind;

	public AddJobNoteObserver(AddJobNoteActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onChanged(Object obj) {
		InvalidResponse response;
		int defaultIndex;
		switch (this.kind) {
			case 0:
				response = (InvalidResponse) obj;
				defaultIndex = this.activity.DEFAULT_INDEX;
				// A non-matching code with an empty detail does nothing at all.
				if (StatusChecker.matches(response.code, 1)) {
					JSONObject json = (JSONObject) response.payload;
					// Starts empty, so both a missing key and an empty value take the NOT_STARTED
					// path below.
					String suggestedOutput = "";
					if (json.has("suggested_output")) {
						suggestedOutput = json.optString("suggested_output");
					}

					// With no type-two row nothing is changed, but the list and next button are
					// still refreshed.
					TransferTask item = this.activity.adapter.findTypeTwoItem();
					if (item != null) {
						if (!suggestedOutput.isEmpty()) {
							item.status = JobStatus.SUCCESS;
							item.title = suggestedOutput;
						} else {
							item.status = JobStatus.NOT_STARTED;
							this.activity.showAlert(StringResolver.getInstance().getString(R.string.alert_ai_cleansing_empty_output), StringResolver.getInstance().getString(R.string.something_went_wrong));
						}
					}
					this.activity.adapter.notifyDataSetChanged();
					this.activity.updateNextButton();
				} else if (!response.detail.isEmpty()) {
					// Retry goes through AddJobNoteCallback with kind 4.
					this.activity.showRetryDialog(response.detail, new AddJobNoteCallback(this.activity, 4));
				}
				break;
			default:
				response = (InvalidResponse) obj;
				defaultIndex = this.activity.DEFAULT_INDEX;
				this.activity.dismissProgress();
				// Success here is a direct comparison with 1, unlike the StatusChecker test in
				// kind 0.
				if (response.code == 1) {
					PriceRange priceRange = (PriceRange) response.payload;
					this.activity.viewModel.violations = priceRange;
					// Cleared first so that the rebuild does not stack on old rows; adapterItems
					// is this same list, so the addAll below refills it.
					this.activity.adapter.items.clear();
					ArrayList<TransferTask> adapterItems = this.activity.adapter.items;
					JobNoteViewModel vm = this.activity.viewModel;
					MutableLiveData jobNotesLive = vm.jobNotesLive;
					MutableLiveData photoTakenLive = vm.yearsLive;
					ArrayList fileList = vm.afterAttachments;
					MutableLiveData fileListLive = vm.afterPhotos;
					ArrayList beforeFileList = vm.beforeAttachments;
					MutableLiveData beforeFileListLive = vm.beforePhotos;
					// When true, attachments go into the lists held by the beforePhotos and
					// afterPhotos LiveData; otherwise into the plain beforeAttachments and
					// afterAttachments lists.
					boolean isDraft = this.activity.viewModel.isTusUpload;
					String label;
					// First pass keeps attachments whose fileExtension is
					// "provider-before-job-media", in order, until the list reaches
					// beforePhotoLimit. With a limit of 3 and five matches, the first three are
					// kept. The LiveData values are cast and used as non-null lists.
					if (this.activity.viewModel.job != null && this.activity.viewModel.job.attachments != null && this.activity.viewModel.job.attachments.size() > 0) {
						for (Attachment attachment : (java.util.List<Attachment>) this.activity.viewModel.job.attachments) {
							if (isDraft) {
								label = attachment.fileExtension;
								if (label != null && label.equals("provider-before-job-media") && ((ArrayList) beforeFileListLive.getValue()).size() < this.activity.viewModel.beforePhotoLimit()) {
									((ArrayList) beforeFileListLive.getValue()).add(attachment);
								}
							} else {
								label = attachment.fileExtension;
								if (label != null && label.equals("provider-before-job-media") && beforeFileList.size() < this.activity.viewModel.beforePhotoLimit()) {
									beforeFileList.add(attachment);
								}
							}
						}
					}

					// Second pass does the same for "provider-job-media" against afterPhotoLimit.
					// The plain afterAttachments check runs in both modes, so with isTusUpload
					// true a match is added to both lists.
					if (this.activity.viewModel.job != null && this.activity.viewModel.job.attachments != null && this.activity.viewModel.job.attachments.size() > 0) {
						for (Attachment attachment : (java.util.List<Attachment>) this.activity.viewModel.job.attachments) {
							if (isDraft) {
								label = attachment.fileExtension;
								if (label != null && label.equals("provider-job-media") && ((ArrayList) fileListLive.getValue()).size() < this.activity.viewModel.afterPhotoLimit()) {
									((ArrayList) fileListLive.getValue()).add(attachment);
								}
							}

							label = attachment.fileExtension;
							if (label != null && label.equals("provider-job-media") && fileList.size() < this.activity.viewModel.afterPhotoLimit()) {
								fileList.add(attachment);
							}
						}
					}

					// Rows follow a fixed view-type order: 0 resolution, 1, 2 text, 3 total, 4 to
					// 6 before photos, 7, 8 to 10 after photos, 11 notes, and 17 only for jobs
					// that are not make-ready.
					ArrayList<TransferTask> newTransferItems = new ArrayList();
					if (this.activity.viewModel.job != null) {
						label = this.activity.viewModel.job.resolution;
						TransferTask addJobItem = new TransferTask(0, "", label);
						newTransferItems.add(addJobItem);
						addJobItem = new TransferTask(1);
						newTransferItems.add(addJobItem);
						String skillsText = "";
						// lineItems is keyed by the job's updatedAt; a non-empty entry there
						// becomes row 2's text, otherwise the job's instructions are used.
						QuoteConfig configUtils = QuoteConfig.DEFAULTS;
						long valueFromSharedPrefs = this.activity.viewModel.job.updatedAt;
						HashMap map = configUtils.lineItems;
						if (map != null && map.containsKey(valueFromSharedPrefs)) {
							skillsText = (String) map.get(valueFromSharedPrefs);
						}

						if (!TextUtils.isEmpty(skillsText)) {
							// Repeats the lookup above, so label ends up equal to skillsText.
							valueFromSharedPrefs = this.activity.viewModel.job.updatedAt;
							map = configUtils.lineItems;
							if (map != null && map.containsKey(valueFromSharedPrefs)) {
								label = (String) map.get(valueFromSharedPrefs);
							} else {
								label = "";
							}

							addJobItem = new TransferTask(2, label, "");
							newTransferItems.add(addJobItem);
						} else {
							label = this.activity.viewModel.job.instructions;
							addJobItem = new TransferTask(2, label, "");
							newTransferItems.add(addJobItem);
						}

						// Row 3 takes totalText after the note text has been set from the
						// instructions.
						this.activity.viewModel.setNoteText(this.activity.viewModel.job.instructions);
						addJobItem = new TransferTask(3, this.activity.viewModel.totalText);
						newTransferItems.add(addJobItem);
						if (isDraft) {
							// The three before-photo rows share one list and one limit; the
							// constructor argument order differs between the two modes.
							addJobItem = new TransferTask(4, beforeFileListLive, this.activity.viewModel.beforePhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(5, beforeFileListLive, this.activity.viewModel.beforePhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(6, beforeFileListLive, this.activity.viewModel.beforePhotoLimit());
							newTransferItems.add(addJobItem);
							// Passes the current before-photo count together with 5; the
							// after-photo count is passed with 9 below.
							this.activity.viewModel.updateSectionCount(((ArrayList) beforeFileListLive.getValue()).size(), 5);
							addJobItem = new TransferTask(7, photoTakenLive);
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(8, fileListLive, this.activity.viewModel.afterPhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(9, fileListLive, this.activity.viewModel.afterPhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(10, fileListLive, this.activity.viewModel.afterPhotoLimit());
							newTransferItems.add(addJobItem);
							this.activity.viewModel.updateSectionCount(((ArrayList) fileListLive.getValue()).size(), 9);
							addJobItem = new TransferTask(11, jobNotesLive);
							newTransferItems.add(addJobItem);
						} else {
							addJobItem = new TransferTask(beforeFileList, 4, this.activity.viewModel.beforePhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(beforeFileList, 5, this.activity.viewModel.beforePhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(beforeFileList, 6, this.activity.viewModel.beforePhotoLimit());
							newTransferItems.add(addJobItem);
							this.activity.viewModel.updateSectionCount(beforeFileList.size(), 5);
							addJobItem = new TransferTask(7, photoTakenLive);
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(fileList, 8, this.activity.viewModel.afterPhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(fileList, 9, this.activity.viewModel.afterPhotoLimit());
							newTransferItems.add(addJobItem);
							addJobItem = new TransferTask(fileList, 10, this.activity.viewModel.afterPhotoLimit());
							newTransferItems.add(addJobItem);
							this.activity.viewModel.updateSectionCount(fileList.size(), 9);
							addJobItem = new TransferTask(11, jobNotesLive);
							newTransferItems.add(addJobItem);
						}

						if (this.activity.viewModel.job != null && !this.activity.viewModel.job.isMakeReady()) {
							addJobItem = new TransferTask(17);
							newTransferItems.add(addJobItem);
						}
					}

					// With a null job no rows are built, so the adapter is left empty.
					adapterItems.addAll(newTransferItems);
					this.activity.adapter.notifyDataSetChanged();
					this.activity.pageCountText.setVisibility(View.VISIBLE);
					// Skip is hidden by default and shown for reopened jobs, but a synced job or
					// an on-site approval hides it again. For the title, synced takes precedence
					// over on-site approval.
					this.activity.skipButton.setVisibility(View.GONE);
					if (this.activity.viewModel.job.isReopened) {
						this.activity.skipButton.setVisibility(View.VISIBLE);
					}

					if (this.activity.viewModel.job.isSynced) {
						ViewInflater.setText(R.string.job_progress_kicked_start_title, this.activity.titleText);
						this.activity.skipButton.setVisibility(View.GONE);
					} else if (this.activity.viewModel.onsiteApproval) {
						this.activity.skipButton.setVisibility(View.GONE);
						ViewInflater.setText(R.string.on_site_quote, this.activity.titleText);
					} else {
						ViewInflater.setText(R.string.job_summary_title, this.activity.titleText);
					}

					// The local is reused: the page count is hidden during on-site approval, and
					// job.isDraft picks the page-count text and the fromAddJobNote flag.
					isDraft = this.activity.viewModel.onsiteApproval;
					boolean isMake = this.activity.viewModel.job.isDraft;
					this.activity.pageCountText.setVisibility(isDraft ? View.GONE : View.VISIBLE);
					int newText;
					if (isMake) {
						this.activity.fromAddJobNote = false;
						newText = R.string.add_note_page_count_set;
						ViewInflater.setText(newText, this.activity.pageCountText);
					} else {
						this.activity.fromAddJobNote = true;
						newText = R.string.add_note_page_count;
						ViewInflater.setText(newText, this.activity.pageCountText);
					}

					AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
					// Two page-load events are logged, each with a fresh bundle built from the
					// job's reference number.
					android.os.Bundle jobProps = JobUtils.createJobBundle(this.activity.viewModel.job.referenceNumber);
					String eventName = "SERVICE_NOTE_SCREEN";
					AppContext.logEvent(jobProps, eventName);
					jobProps = JobUtils.createJobBundle(this.activity.viewModel.job.referenceNumber);
					eventName = "ADD SERVICE NOTE PAGE LOAD";
					AppContext.logEvent(jobProps, eventName);
					if (this.activity.viewModel.job != null) {
						// A non-blank job note logs the timer event and pauses the job timer.
						if (!JobUtils.isBlank(this.activity.viewModel.job.jobNote)) {
							eventName = "CLOSE SCREEN TOGGLE TIMER START";
							AppContext.logEvent(null, eventName);
							this.activity.toggleJobTimer("pause", "paused", false);
						}

						long jobId = this.activity.viewModel.job.updatedAt;
						// A zero updatedAt skips both media queries. Otherwise the stored media
						// for "job_before_photos" and "job_after_photos", keyed by updatedAt as
						// text, are observed with AddJobNoteObserver2 kinds 2 and 1.
						if (jobId != 0L) {
							String jobName = String.valueOf(jobId);
							eventName = "job_before_photos";
							this.activity.viewModel.mediaRepository.getDatabase().getMedia(jobName, eventName).observe(this.activity, new AddJobNoteObserver2(this.activity, 2));
							jobName = String.valueOf(this.activity.viewModel.job.updatedAt);
							eventName = "job_after_photos";
							this.activity.viewModel.mediaRepository.getDatabase().getMedia(jobName, eventName).observe(this.activity, new AddJobNoteObserver2(this.activity, 1));
						}
					}

					// Progress is observed with ResultDispatcher kind 0, and the next button and
					// selection state are synced from the rebuilt rows.
					this.activity.viewModel.getProgressLiveData().observe(this.activity, new ResultDispatcher(0, this.activity));
					this.activity.updateNextButton();
					this.activity.syncSelectionState();
				} else {
					// On failure only the error dialog is shown; the adapter has already been
					// cleared above.
					this.activity.showErrorDialog(response.detail, false);
				}
		}
	}
}
