/*
 * Binds the job request header row: title views, a travel-distance line and an embedded map of the
 * job's billing coordinates. The map fragment is found in the supplied FragmentManager, and its
 * map is requested asynchronously through MapReadyCallback. showJobLocation and updateMapControls
 * do nothing until both mapController and job are set. showJobLocation draws the marker and area
 * circle and calls updateMapControls, which sizes the map and sets its gestures from the shared
 * expanded flag. updateLocationDistance separately chooses between a colored distance line and a
 * tap-to-enable-location prompt.
 */
package app.jobdetail.viewholder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.QImageView;

import app.api.QuoteConfig;
import app.availability.model.Coordinates;
import app.availability.model.Job;
import app.availability.model.JobFilter;
import app.availability.model.Layout2;
import app.jobdetail.handlers.JobDetailActions;
import app.jobs.ClickDispatcher;
import collection.ItemSet;
import app.checks.Assert;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import androidx.core.content.PermissionChecker;
import recycler.BaseViewHolder;
import app.resources.StringResolver;
import app.util6.JobUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class ServiceRequestViewHolder2 extends BaseViewHolder {

    public final View rootView;
    public final CustomTextView jobTitleText;
    public final CustomTextView jobNoText;
    public final CustomTextView assignedToText;
    public final CustomTextView freeQuoteText;
    public final QImageView serviceRequestIcon;
    public final FrameLayout mapParentLayout;
    public final SupportMapFragment mapFragment;
    public final FragmentManager fragmentManager;
    public final LinearLayout mapControllerView;
    public final TextView screenControllerText;
    public final ImageView screenControllerImage;
    public final TextView locationDecText;
    /**
     * Selects between the tall, fully interactive map and the short one; updateMapControls reads
     * this flag but never changes it.
     */
    public boolean expanded = false;
    /**
     * Both map methods return early while this is null.
     */
    public GoogleMap mapController;
    public Job job;
    public JobDetailActions listener;

    public ServiceRequestViewHolder2(View view, FragmentManager manager) {
        super(view);
        rootView = view;
        mapControllerView =
                view.findViewById(R.id.map_screen_controller_view);
        screenControllerText =
                view.findViewById(R.id.screen_controller_text_view);
        screenControllerImage =
                view.findViewById(R.id.screen_controller_image_view);
        mapParentLayout = view.findViewById(R.id.map_parent_layout);
        locationDecText =
                view.findViewById(R.id.location_dec_text_view);
        TextView locationText =
                view.findViewById(R.id.id_map_zip_text);
        serviceRequestIcon = view.findViewById(
                R.id.id_service_request_icon);
        jobTitleText = view.findViewById(R.id.id_job_title_text);
        jobNoText = view.findViewById(R.id.id_job_no_text);
        assignedToText =
                view.findViewById(R.id.id_job_request_assigned_to_text);
        freeQuoteText =
                view.findViewById(R.id.id_job_free_quote_text);
        fragmentManager = manager;
        // The fragment is looked up by id in the given manager, not in this row's view. When the
        // manager has no such fragment, no map callback is registered and mapFragment stays null.
        mapFragment = (SupportMapFragment) fragmentManager
                .findFragmentById(
                        R.id.id_service_request_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new MapReadyCallback(this));
        }
    }

    /**
     * Needs job set before the call.
     */
    public final void updateLocationDistance() {
        LocationManager locationManager =
                (LocationManager) rootView.getContext()
                        .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;

        // GPS is checked first, and the network provider only when GPS is off. Any exception,
        // including one from a null LocationManager, leaves gpsEnabled false.
        try {
            gpsEnabled =
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Hidden first so a recycled row never keeps a stale distance line when job.distance is 0
        // or below.
        locationDecText.setVisibility(View.GONE);

        // The distance branch needs both the fine location permission and an enabled provider; if
        // either is missing, the enable-location prompt is shown instead.
        if (PermissionChecker.checkSelfPermission(rootView.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && gpsEnabled) {
            // A distance of 0 or below leaves the line hidden and changes no text or colors.
            if (job.distance > 0) {
                locationDecText.setVisibility(View.VISIBLE);
                String distance = JobUtils.formatDistance(job.distance) + StringResolver.getInstance().getString(R.string.job_detail_miles);
                String minutes = job.travelTime + StringResolver.getInstance().getString(R.string.job_detail_min);
                // Fills the {distance} and {time} placeholders, e.g. the formatted distance plus
                // the miles suffix and travelTime plus the minutes suffix.
                String location =
                        StringResolver.getInstance().getString(R.string.estimated_distance_label)
                                .replace("{distance}", distance).replace("{time}", minutes);

                // Distances above QuoteConfig.DEFAULTS.nearbyCheckDistance get the red text on pink
                // background, others black on green.
                if (job.distance > QuoteConfig.DEFAULTS.nearbyCheckDistance) {
                    locationDecText.setTextColor(StringResolver.getInstance()
                            .getColor(R.color.color_FF4949));
                    locationDecText.setBackgroundColor(StringResolver.getInstance()
                            .getColor(R.color.color_FCEBEB));
                } else {
                    locationDecText.setTextColor(StringResolver.getInstance()
                            .getColor(R.color.black));
                    locationDecText.setBackgroundColor(StringResolver.getInstance()
                            .getColor(R.color.color_E5FAF0));
                }
                locationDecText.setText(location);
            }
        } else {
            locationDecText.setVisibility(View.VISIBLE);

            String label =
                    StringResolver.getInstance().getString(R.string.enable_location_service_label);

            SpannableString spannableString = new SpannableString(label);
            ForegroundColorSpan fcsBlue = new ForegroundColorSpan(
                    rootView.getContext().getColor(R.color.color_01AFFA));
            // Only the first 24 characters of the prompt are colored blue, so the label must be at
            // least 24 characters long or setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(fcsBlue, 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            locationDecText.setText(spannableString);
            // The listener receives this holder and the provider state measured above.
            locationDecText.setOnClickListener(new LocationPermissionClickListener(this,
                    gpsEnabled));
        }
    }

    public final void showJobLocation() {
        // Runs only when both the map and the job are present; otherwise the map is left as it
        // was.
        if (mapController == null || job == null) {
            return;
        }

        // clear the map through its delegate
        mapController.clear();


        // Controls and map height are refreshed before the coordinate checks, so they update even
        // when the job has no usable location. The clear() call above removes the previous marker
        // and circle, so rebinding does not stack them.
        updateMapControls();

        // Without billing coordinates the method stops before the map control's click listener is
        // set.
        if (job.billing == null) {
            return;
        }

        String latString = job.billing.latitude;
        String longString = job.billing.longitude;
        if (TextUtils.isEmpty(latString) || TextUtils.isEmpty(longString)) {
            // Empty latitude or longitude still gets the click dispatcher, but no marker, camera
            // move or circle.
            mapControllerView.setOnClickListener(new ClickDispatcher(21,
                    this));
            return;
        }

        // Double.parseDouble throws NumberFormatException for coordinate strings that are not
        // numbers.
        LatLng latLng =
                new LatLng(Double.parseDouble(latString), Double.parseDouble(longString));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // Anchoring at (0.5, 0.5) centers the marker icon on the point instead of placing the
        // icon's bottom edge on it.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_job_request_location_marker));

        mapController.addMarker(markerOptions);
        mapController.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        // Large areas zoom out to 12.1 and hide the expand control; smaller ones zoom in to 18 and
        // show it. This zoom move supersedes the plain center move just above.
        if (JobUtils.isLargeArea(job)) {
            mapControllerView.setVisibility(View.GONE);
            mapController.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng,
                            12.1f
                    ));
        } else {
            mapControllerView.setVisibility(View.VISIBLE);
            mapController.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng,
                            18.0f
                    ));
        }

        List<PatternItem> patterns =
                Arrays.asList(new Dash(12f), new Gap(10f));

        CircleOptions circleOptions = new CircleOptions();

        // Of these starting settings, only zIndex, visibility and clickability remain in effect;
        // radius, stroke and fill are set again below.
        circleOptions.radius(0);
        circleOptions.strokeWidth(10);
        circleOptions.strokeColor(Color.BLACK);
        circleOptions.fillColor(Color.TRANSPARENT);
        circleOptions.zIndex(0);
        circleOptions.visible(true);
        circleOptions.clickable(false);

        circleOptions.strokePattern(null);
        circleOptions.center(latLng);
        // Circle radius is in meters: 20 around a regular job and 1000 around a large area,
        // matching the zoom chosen above.
        if (!JobUtils.isLargeArea(job)) {
            circleOptions.radius(20);
        } else {
            circleOptions.radius(1000);
        }
        circleOptions.strokeColor(
                this.rootView.getContext().getColor(R.color.colorPrimaryDark1));
        circleOptions.fillColor(this.rootView.getContext().getColor(R.color.white_70per));
        circleOptions.strokeWidth(3);
        // The stroke alternates 12-pixel dashes with 10-pixel gaps.
        circleOptions.strokePattern(patterns);

        // add the circle
        Circle figure = mapController.addCircle(circleOptions);
        Assert.checkNotNull(figure);

        ItemSet lineItemSet = job.lineItemSet;
        if (lineItemSet != null) {
            for (Layout2 layout : (List<Layout2>) lineItemSet.layouts) {
                for (JobFilter filter : (List<JobFilter>) layout.values) {
                    if (filter.title.equals("lawn-area-coordinates")) {
                        if (filter.extras != null && filter.extras.size() > 0) {
                            break;
                        }
                    }
                }
            }
        }

        // Skipped when no listener is set. Otherwise the listener's activity is dereferenced, so
        // both it and its viewModel must be non-null or a NullPointerException is thrown.
        JobDetailActions listener = this.listener;
        if (listener != null) {
            JobDetailsActivity activity = listener.activity;
            // the activity's view model has to be attached at this point
            Objects.requireNonNull(activity.viewModel);
            Objects.requireNonNull(activity.viewModel);
        }
        // The dispatcher gets code 21 and this holder, the same pair used on the
        // missing-coordinates path.
        mapControllerView.setOnClickListener(new ClickDispatcher(21, this));
    }

    public final void updateMapControls() {

        // Same precondition as showJobLocation, so a call made before the map and job are set has
        // no effect.
        if (job == null || mapController == null) return;

        Coordinates coordinates = job.billing;
        if (coordinates != null) {
            String latString = coordinates.latitude;
            String longString = coordinates.longitude;
            // Recentering here keeps the job point in view at the area-dependent zoom even when
            // this method is called on its own.
            if (!TextUtils.isEmpty(latString) && !TextUtils.isEmpty(longString)) {
                LatLng lawnAreaCenterLatLng =
                        new LatLng(Double.parseDouble(latString), Double.parseDouble(longString));

                mapController.moveCamera(CameraUpdateFactory.newLatLng(lawnAreaCenterLatLng));

                if (JobUtils.isLargeArea(job)) {
                    mapController.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(lawnAreaCenterLatLng,
                                    12.1f
                            ));
                } else {
                    mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(lawnAreaCenterLatLng,
                            18.0f
                    ));
                }
            }
        }

        int drawable;
        int label;
        // Expanded enables every gesture and the zoom buttons. Collapsed turns the zoom buttons
        // off and allows gestures only when the job is not a large area. The icon and label then
        // show the minimize or maximize action.
        if (expanded) {
            drawable = R.drawable.ic_minimize_map;
            label = R.string.minimize_map_label;
            mapController.getUiSettings().setAllGesturesEnabled(true);
            mapController.getUiSettings().setZoomControlsEnabled(true);
        } else {
            drawable = R.drawable.ic_maximize_map;
            label = R.string.maximize_map_label;
            mapController.getUiSettings().setAllGesturesEnabled(!JobUtils.isLargeArea(job));
            mapController.getUiSettings().setZoomControlsEnabled(false);
        }

        screenControllerImage.setImageDrawable(screenControllerImage.getContext().getDrawable(drawable));
        String labelText = StringResolver.getInstance().getString(label);
        screenControllerText.setText(labelText);

        // Without a parent layout the height change is skipped, after the icon and label have
        // already been updated.
        if (mapParentLayout == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mapParentLayout.getLayoutParams();

        if (expanded) {
            // Expanded height is 500 dp and collapsed height 250 dp, converted to pixels by dpToPx
            // and truncated to int.
            layoutParams.height = (int) JobUtils.dpToPx(500F);
        } else {
            layoutParams.height = (int) JobUtils.dpToPx(250F);
        }

        mapParentLayout.setLayoutParams(layoutParams);

        // mapFragment must be non-null here; if the fragment has no view yet, the repositioning is
        // skipped.
        View view = mapFragment.getView();
        if (view != null) {
            // The child with id 0x1 is pinned to the top-right corner with a 30-pixel top margin,
            // but only when its layout params are RelativeLayout params.
            View locationButton = view.findViewById(0x1);

            if (null != locationButton && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParamsRight =
                        (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                layoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamsRight.setMargins(0, 30, 0, 0);
            }
        }

    }
}
