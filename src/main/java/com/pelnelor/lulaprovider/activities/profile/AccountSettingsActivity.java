/*
 * Profile editing screen for the signed-in account. onCreate attaches five headless task
 * fragments, binds the form views and copies AppContext.settings into a local snapshot. It then
 * loads US-style state names from a cache or the network, and either wires the edit listeners or
 * greys the form out when the account status is not 3. populateFields draws the form from the
 * snapshot. The task callbacks dismiss progress, show dialogs and refresh the snapshot after an
 * update. A pending avatar photo is tracked by pendingPhotoPath and pendingPhotoUri, and its
 * MediaStore row is removed on back and on destroy.
 */
package com.pelnelor.lulaprovider.activities.profile;

import app.config.FeatureFlags;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.availability.model.InvalidResponse;
import app.availability.model.LineTag;
import app.availability.model.Settings;
import app.hvac.photos.PhotoActionHandler;
import app.listeners.FocusChangeListener;
import app.media3.AppDialogFragment;
import app.profile.listeners.ProfileClickListener;
import app.profile.listeners.ProfileDialogListener;
import app.profile.listeners.ProfileResultCallback;
import app.profile.listeners.ProfileTextWatcher;
import androidx.activity.result.ActivityResultLauncher;
import app.tasks3.AccountCallbacks;
import app.tasks3.ApiRequestTask2;
import app.tasks3.ContactMarker;
import app.tasks3.ContactTaskFragment;
import app.tasks3.FleetUsersTaskCallbacks;
import app.tasks3.FleetUsersTaskFragment;
import app.tasks3.ProfileUpdateCallbacks;
import app.tasks3.ProfileUpdateTaskFragment;
import app.tasks3.QuoteCallbacksMarker;
import app.tasks3.QuoteMarkerTaskFragment;
import app.tasks3.RequestTaskFragment;
import app.tasks3.TaskCallbacks;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.AppButton;
import com.pelnelor.lulaprovider.widgets.CustomEditText;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.HightlightLayout;
import com.pelnelor.lulaprovider.widgets.QImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AccountSettingsActivity extends BaseActivity implements ContactMarker, QuoteCallbacksMarker, ProfileUpdateCallbacks, AccountCallbacks, TaskCallbacks, FleetUsersTaskCallbacks {

	public static final int NO_FLAGS = 0;

	public QImageView avatarImage;

	public CustomTextView titleText;

	public CustomEditText firstNameText;

	public CustomEditText lastNameText;

	public CustomEditText emailText;

	public CustomEditText companyText;

	public CustomEditText phoneText;

	public CustomEditText streetText;

	public CustomEditText suiteText;

	public CustomEditText cityText;

	public CustomEditText zipText;

	public ContactTaskFragment picUpdateTask;

	/**
	 * Holds the tagName of each AppContext.stateList entry in list order, so index i here matches
	 * index i in that list; loadStateNames rebuilds it from scratch.
	 */
	public final ArrayList stateNames = new ArrayList<>();

	public QuoteMarkerTaskFragment stateListTask;
	/**
	 * Set to true in onCreate whenever AppContext.settings.status is not 3; populateFields and the
	 * listener wiring branch on it.
	 */
	public boolean readOnly = false;

	public ImageView phoneVerifiedImage;

	public TextView verifyText;

	public TextView phoneVerifyPromotionText;

	public CustomTextView firstNameHintText;

	public CustomTextView lastNameHintText;

	public CustomTextView emailHintText;

	public CustomTextView phoneHintText;

	public CustomTextView companyHintText;

	public CustomTextView suiteHintText;

	public CustomTextView streetHintText;

	public FleetUsersTaskFragment deletePictureTask;

	public ProfileUpdateTaskFragment providerTask;

	public CustomTextView cityHintText;

	public CustomTextView zipHintText;

	public TextView stateText;

	public boolean storageGranted = false;
	/**
	 * Local copy of AppContext.settings, taken in onCreate and again after a successful update;
	 * the form is always filled from this copy.
	 */
	public Settings settings;
	public RequestTaskFragment otpTask;
	/**
	 * deleteCachedFile acts only when both this path and pendingPhotoUri are set.
	 */
	public String pendingPhotoPath;
	public Uri pendingPhotoUri;
	public AppDialogFragment photoPickerDialog;
	/**
	 * Index in stateList and stateNames of the entry whose tagId equals settings.stateId; it stays
	 * unchanged, so 0 on the first load, when no entry matches.
	 */
	public int selectedStateIndex;
	/**
	 * Each listener takes this activity plus an int selector; the one FocusChangeListener instance
	 * is shared by every text field it is attached to.
	 */
	public final ProfileTextWatcher phoneTextWatcher = new ProfileTextWatcher(this);
	public final ProfileClickListener backClickListener = new ProfileClickListener(this, 2);
	public final FocusChangeListener focusListener = new FocusChangeListener(this, 1);
	public final ProfileClickListener stateClickListener = new ProfileClickListener(this, 3);
	public final ProfileClickListener avatarClickListener = new ProfileClickListener(this, 4);
	public final ProfileClickListener editImageClickListener = new ProfileClickListener(this, 5);
	public final ProfileClickListener updateClickListener = new ProfileClickListener(this, 0);
	public final ProfileClickListener verifyClickListener = new ProfileClickListener(this, 1);
	public final ActivityResultLauncher<android.content.Intent> cameraLauncher;
	public final ActivityResultLauncher<android.content.Intent> galleryLauncher;
	public final ActivityResultLauncher launcher2;

	{
		cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 0));
		galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 1));
		launcher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 2));
	}

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);

		setContentView(R.layout.activity_account_settings);

		// With the flag off, the layout shows with no tasks, listeners or data.
		if (!FeatureFlags.enabled) {return;}
		FragmentManager fm = getSupportFragmentManager();

		// Looking the fragment up by tag first means a recreated activity reuses the fragment the
		// FragmentManager already holds instead of adding a duplicate. The same pattern repeats
		// for the other four tasks below.
		picUpdateTask = (ContactTaskFragment) fm.findFragmentByTag("profile__pic_update_task_fragment");
		if (picUpdateTask == null) {
			picUpdateTask = new ContactTaskFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(picUpdateTask, "profile__pic_update_task_fragment");
			ft.commit();
		}

		stateListTask = (QuoteMarkerTaskFragment) fm.findFragmentByTag("get_state_list_task_fragment");
		if (stateListTask == null) {
			stateListTask = new QuoteMarkerTaskFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(stateListTask, "get_state_list_task_fragment");
			ft.commit();
		}

		providerTask = (ProfileUpdateTaskFragment) fm.findFragmentByTag("put_provider_task_fragment");
		if (providerTask == null) {
			providerTask = new ProfileUpdateTaskFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(providerTask, "put_provider_task_fragment");
			ft.commit();
		}

		deletePictureTask = (FleetUsersTaskFragment) fm.findFragmentByTag("delete_profile_picture_task_fragment");
		if (deletePictureTask == null) {
			deletePictureTask = new FleetUsersTaskFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(deletePictureTask, "delete_profile_picture_task_fragment");
			ft.commit();
		}

		otpTask = (RequestTaskFragment) fm.findFragmentByTag("post_otp_task_fragment");
		if (otpTask == null) {
			otpTask = new RequestTaskFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(otpTask, "post_otp_task_fragment");
			ft.commit();
		}

		HightlightLayout ib = findViewById(R.id.id_back_view);
		titleText = findViewById(R.id.id_title_text);

		avatarImage = findViewById(R.id.id_avatar_image);
		ImageView ig = findViewById(R.id.id_edit_image);
		firstNameText = findViewById(R.id.id_firstname_text);
		lastNameText = findViewById(R.id.id_lastname_text);
		emailText = findViewById(R.id.id_email_text);
		phoneText = findViewById(R.id.id_phone_text);
		companyText = findViewById(R.id.id_company_text);
		streetText = findViewById(R.id.id_street_text);
		suiteText = findViewById(R.id.id_suite_text);
		cityText = findViewById(R.id.id_city_text);
		zipText = findViewById(R.id.id_zip_text);

		stateText = findViewById(R.id.id_state_text);

		firstNameHintText = findViewById(R.id.id_first_name_hint_text);
		lastNameHintText = findViewById(R.id.id_last_name_hint_text);
		emailHintText = findViewById(R.id.id_email_hint_text);
		phoneHintText = findViewById(R.id.id_phone_hint_text);
		companyHintText = findViewById(R.id.id_company_hint_text);
		suiteHintText = findViewById(R.id.id_suite_hint_text);
		streetHintText = findViewById(R.id.id_street_hint_text);
		cityHintText = findViewById(R.id.id_city_hint_text);
		zipHintText = findViewById(R.id.id_zip_hint_text);

		phoneVerifiedImage = findViewById(R.id.id_phone_verified_image);
		verifyText = findViewById(R.id.id_profile_verify_text);
		phoneVerifyPromotionText = findViewById(R.id.id_profile_settings_phone_verify_promotion_text);

		AppButton ub = findViewById(R.id.id_update_btn);

		// Because this is a copy, changes to AppContext.settings are not shown until onSuccess
		// takes a new copy.
		settings = new Settings(AppContext.settings);

		if (AppContext.settings.status != 3) {
			readOnly = true;
		}

		// A non-empty cached list is used directly. Otherwise a request goes through stateListTask
		// only if checkNetwork(true) passes; when offline nothing loads and the state label stays
		// blank.
		if (AppContext.stateList != null && AppContext.stateList.size() > 0) {
			loadStateNames();
		} else {
			if (checkNetwork(true)) {
				new ApiRequestTask2(stateListTask, 9).execute();
			}
		}

		// Edit mode wires the edit icon, the field focus listeners, the state picker and the
		// verify button. Read-only mode hides the edit icon and greys the fields with
		// color_999999; populateFields disables them afterwards.
		if (!readOnly) {
			ig.setOnClickListener(editImageClickListener);
			firstNameText.setOnFocusChangeListener(focusListener);
			lastNameText.setOnFocusChangeListener(focusListener);
			emailText.setOnFocusChangeListener(focusListener);
			companyText.setOnFocusChangeListener(focusListener);
			suiteText.setOnFocusChangeListener(focusListener);
			streetText.setOnFocusChangeListener(focusListener);
			cityText.setOnFocusChangeListener(focusListener);
			zipText.setOnFocusChangeListener(focusListener);
			stateText.setOnClickListener(stateClickListener);
			verifyText.setOnClickListener(verifyClickListener);
		} else {
			ig.setVisibility(View.GONE);
			firstNameText.setTextColor(getColor(R.color.color_999999));
			lastNameText.setTextColor(getColor(R.color.color_999999));
			emailText.setTextColor(getColor(R.color.color_999999));
			companyText.setTextColor(getColor(R.color.color_999999));
			suiteText.setTextColor(getColor(R.color.color_999999));
			streetText.setTextColor(getColor(R.color.color_999999));
			cityText.setTextColor(getColor(R.color.color_999999));
			zipText.setTextColor(getColor(R.color.color_999999));
			stateText.setTextColor(getColor(R.color.color_999999));
		}

		// These handlers are attached in both modes, so back, update, the avatar click and the
		// phone field's focus listener and text watcher stay active even when the form is
		// read-only.
		ib.setOnClickListener(backClickListener);
		ub.setOnClickListener(updateClickListener);
		phoneText.setOnFocusChangeListener(focusListener);
		phoneText.addTextChangedListener(phoneTextWatcher);
		avatarImage.setOnClickListener(avatarClickListener);

		// Runs last because populateFields branches on readOnly, which is settled above.
		populateFields();
	}

	/**
	 * Callers must make sure AppContext.stateList is non-null, because the first loop reads it
	 * without a check. That loop records the index of the entry matching settings.stateId and
	 * rebuilds stateNames.
	 */
	public final void loadStateNames() {
		stateNames.clear();
		for (int i = 0; i < AppContext.stateList.size(); i++) {
			LineTag item = (LineTag) AppContext.stateList.get(i);
			if (item.tagId == settings.stateId) {
				selectedStateIndex = i;
			}
			stateNames.add(item.tagName);
		}

		// A second pass takes the first tagName whose tagId matches, and the label becomes an
		// empty string when none does. Example: stateId 5 with tags 3, 5, 7 gives
		// selectedStateIndex 1 and the label of tag 5.
		String name = "";
		int stateId = settings.stateId;

		if (AppContext.stateList != null && AppContext.stateList.size() > 0) {
			for (Object obj2 : AppContext.stateList) {
				LineTag tag = (LineTag) obj2;
				if (tag.tagId == stateId) {
					name = tag.tagName;
					break;
				}
			}
		}

		stateText.setText(name);
	}

	/**
	 * Cleans up the pending photo just as handleBack does, so it is removed however the screen
	 * closes.
	 */
	@Override public final void onDestroy() {
		super.onDestroy();
		deleteCachedFile(pendingPhotoPath);
	}

	/**
	 * The dialog is created once and reused, but its listener is replaced on every call; it is not
	 * shown while the activity is finishing.
	 */
	public final void openPhotoPicker() {
		if (photoPickerDialog == null) {
			photoPickerDialog = new AppDialogFragment(this, true, getResources().getString(R.string.add_note_select_photo_title));
		}

		if (!isFinishing()) {
			photoPickerDialog.listener = new PhotoActionHandler(this, 7);
			photoPickerDialog.show();
		}
	}

	/**
	 * ProfileDialogListener is given the dialog and runs when the dialog is shown, which is the
	 * point after which its buttons can be looked up.
	 */
	public static void showProfilePicAlert(AccountSettingsActivity act) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

		final AlertDialog ad = alertDialogBuilder.create();
		ad.setTitle(act.getResources().getString(R.string.app_name));
		ad.setMessage(act.getResources().getString(R.string.account_settings_update_profile_pic_alert));

		ad.setButton(AlertDialog.BUTTON_POSITIVE, act.getResources().getString(R.string.yes), new Message());
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, act.getResources().getString(R.string.cancel), new Message());

		ad.setOnShowListener(new ProfileDialogListener(act, ad, 0));

		ad.show();
	}

	/**
	 * Removes rows from the external MediaStore files collection whose _data column equals the
	 * photo's path. It returns early when the path is null or empty, when pendingPhotoUri is null,
	 * or when the file no longer exists.
	 */
	public final void deleteCachedFile(String path) {
		if (path == null || path.equals("")) {return;}
		if (pendingPhotoUri == null) {return;}

		File file = new File(path);
		if (!file.exists()) {return;}

		ContentResolver resolver = AccountSettingsActivity.this.getContentResolver();
		String canonicalPath;
		// The canonical path is tried first, with the absolute path as a fallback if resolving it
		// throws.
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}

		Uri uri = MediaStore.Files.getContentUri("external");
		int deleted = resolver.delete(uri, "_data=?", new String[]{
				canonicalPath
		});
		// A second delete uses the absolute path, but only when the first removed nothing and the
		// two paths differ, for example when the path runs through a symlinked directory.
		if (deleted == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				resolver.delete(uri, "_data=?", new String[]{
						absolutePath
				});
			}
		}
	}

	/**
	 * Shows the detail text of the result in a plain OK dialog.
	 */
	@Override public final void onNotificationResult(InvalidResponse result) {
		showOkDialog(result.detail);
	}

	/**
	 * Verification UI has three states. Editable with compact set shows the verified icon and
	 * hides the verify button. Editable without compact shows the verify button in a disabled
	 * style. Read-only hides all verification UI and disables every text field except phone.
	 * Afterwards every field is filled from the snapshot.
	 */
	public final void populateFields() {
		titleText.setText(getResources().getString(R.string.account_settings_title));

		if (settings != null) {
			if (!readOnly) {
				if (settings.compact) {
					phoneVerifiedImage.setVisibility(View.VISIBLE);
					phoneVerifyPromotionText.setVisibility(View.GONE);
					verifyText.setVisibility(View.GONE);
				} else {
					phoneVerifiedImage.setVisibility(View.GONE);
					phoneVerifyPromotionText.setVisibility(View.GONE);
					verifyText.setVisibility(View.VISIBLE);
					verifyText.setBackground(getDrawable(R.drawable.verify_disable_drawable));
					verifyText.setTextColor(getColor(R.color.color_CCCCCC));
				}
			} else {
				phoneVerifiedImage.setVisibility(View.GONE);
				phoneVerifyPromotionText.setVisibility(View.GONE);
				verifyText.setVisibility(View.GONE);
				firstNameText.setEnabled(false);
				lastNameText.setEnabled(false);
				emailText.setEnabled(false);
				companyText.setEnabled(false);
				suiteText.setEnabled(false);
				streetText.setEnabled(false);
				cityText.setEnabled(false);
				zipText.setEnabled(false);
			}

			// The avatar loads from the snapshot's pictureUrl together with its theme value.
			avatarImage.loadImage(settings.pictureUrl, settings.theme);
			firstNameText.setText(settings.middleName);
			lastNameText.setText(settings.lastName);
			emailText.setText(settings.email);
			phoneText.setText(settings.phone);
			companyText.setText(settings.company);
			suiteText.setText(settings.suite);
			streetText.setText(settings.postalCode);
			cityText.setText(settings.city);
			zipText.setText(settings.zipCode);
		}
	}

	/**
	 * The pending photo is cleaned up before the base back handling runs.
	 */
	@Override public final void handleBack() {
		deleteCachedFile(pendingPhotoPath);
		super.handleBack();
	}

	/**
	 * Progress is dismissed before the error dialog so the two never overlap.
	 */
	@Override public final void onRequestFailed(InvalidResponse result, int code) {
		dismissProgress();
		showErrorDialog(result.detail, false);
	}

	/**
	 * After an update, Intercom details are reloaded and the event is logged. When
	 * AppContext.settings.compact is set, only the message dialog is shown and the snapshot is
	 * left alone. Otherwise a fresh copy is taken, the form is redrawn and a titled alert appears.
	 */
	@Override public final void onSuccess(int code, String message) {
		loadIntercomDetails(Boolean.FALSE, Boolean.TRUE);
		dismissProgress();
		AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
		AppContext.logEvent(null, "PROFILE UPDATE");

		if (AppContext.settings.compact) {
			showErrorDialog(message, true);
		} else {
			settings = new Settings(AppContext.settings);
			populateFields();
			showAlert(message, getString(R.string.account_updated_message_alert_title));
		}
	}

	/**
	 * The settings dialog appears only when canRequest is true; otherwise a denial does nothing.
	 */
	@Override public final void onPermissionDenied(int requestCode, boolean canRequest) {
		if (canRequest) {
			showSettingsDialog(getResources().getString(R.string.alert_permission_storage));
		}
	}

	/**
	 * Hides the keyboard before opening the photo picker so the dialog is not covered.
	 */
	@Override public final void onPermissionGranted(int requestCode) {
		storageGranted = true;
		hideKeyboard(firstNameText);
		openPhotoPicker();
	}
}
