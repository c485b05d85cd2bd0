/*
 * Frame around a CustomMapFragment that, on each touch down or up, asks the job-details
 * RecyclerView not to intercept the gesture, so map drags are not taken over by list scrolling. It
 * reaches that list through the fragment's overlay, its MapReadyCallback, that callback's holder
 * listener, and the listener's activity.
 */
package app.media3;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.pelnelor.lulaprovider.widgets.CustomMapFragment;

import app.jobdetail.handlers.JobDetailActions;
import app.jobdetail.viewholder.MapReadyCallback;
import app.maps.MapCallbackHolder;

public final class MapTouchLayout extends FrameLayout {

    public final CustomMapFragment mapFragment;

    //커스텀터치 레이아웃생성자
    public MapTouchLayout(CustomMapFragment fragment, FragmentActivity activity) {
        super(activity);
        this.mapFragment = fragment;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // 지도 터치를 상세 리스트가 가로채지 않도록 함
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // ViewGroup clears the disallow flag at the start of each gesture, so it is requested
            // again on every down; if the overlay or the listener is null, nothing is requested.
            MapCallbackHolder callbackHolder = mapFragment.overlay;
            if (callbackHolder != null) {

                // The stored callback must be a MapReadyCallback or this cast throws.
                MapReadyCallback mapReadyCallback = (MapReadyCallback) callbackHolder.callback;
                JobDetailActions mJobDetailsHandler = mapReadyCallback.holder.listener;
                if (mJobDetailsHandler != null) {
                    mJobDetailsHandler.activity.detailsRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
            }
        }

        // The event is always passed on to the map view, whatever happened above.
        return super.dispatchTouchEvent(ev);
    }
}
