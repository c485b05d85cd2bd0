package ui.pager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.availability.model.Attachment;
import app.ui.PhotoFragment;

import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;

/**
 * Supplies photos to PhotosPagerActivity
 */

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps page position to its live fragment; entries exist only between instantiateItem and
     * destroyItem.
     */
    public final SparseArray fragments = new SparseArray<>();
    public final PhotosPagerActivity activity;
    
    public PhotoPagerAdapter(PhotosPagerActivity act, FragmentManager fm) {
        super(fm);
        activity = act;
    }

    /**
     * Drops the fragment of the page from the registry before it is destroyed.
     * @param container    container View
     * @param position     Swiped Position
     * @param object       Fragment item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry first keeps the registry from holding a fragment whose page has been
        // torn down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Pages are always recreated on notifyDataSetChanged().
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page be destroyed and rebuilt on
        // notifyDataSetChanged(), so a changed photo list is never shown with stale fragments.
        return POSITION_NONE;
    }

    /**
     * @param  position    Page Position
     * @return             Returns A Fragment Object Based on Specified Page Position
     */
    @Override
    public Fragment getItem(int position) {
        PhotoFragment photoFragment = new PhotoFragment();
        photoFragment.setArguments(new Bundle());

        // With no photo list the fragment is returned with no mediaUrl; getCount() reports 0 then,
        // so this path should not be reached by the pager.
        if (activity.photos != null) {
            // Start with the thumbnail
            photoFragment.mediaUrl = activity.photos.get(position).thumbnailUrl;

            // Load right away if the view already exists
            if (photoFragment.photoView != null)
                photoFragment.loadImage();
        }

        return photoFragment;
    }

    /** @return Total Photos Attached Or 0 */
    @Override
    public int getCount() {
        int count = 0;

        if (activity.photos != null)
            count = activity.photos.size();

        return count;
    }

    /**
     * Registers the fragment of the page and points it at the best available media.
     *
     * @param container    ViewGroup Parameter
     * @param position     Position of the page
     * @return     Returns an Instantiated Fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment rather than one from getItem, so the media
        // URL is set again here for both cases.
        PhotoFragment photoFragment = (PhotoFragment) super.instantiateItem(container, position);

        //1. STORE THE FRAGMENT FOR FUTURE USE
        fragments.put(position, photoFragment);

        //2. Update PhotoView
        if ((activity.photos != null) && !activity.photos.isEmpty() && (position < activity.photos.size())) {
            Attachment photo = activity.photos.get(position);
            if (photo != null) {
                // Prefer the full attachment unless it is a video, then the optimized copy, then the thumbnail
                if (photo.attachmentUrl != null  && !photo.attachmentUrl.isEmpty() && !photo.isVideo()) {
                    photoFragment.mediaUrl = photo.attachmentUrl;

                    // Load right away if the view already exists
                    if (photoFragment.photoView != null)
                        photoFragment.loadImage();
                } else if (photo.optimizedUrl  != null && !photo.optimizedUrl.isEmpty()){
                    photoFragment.mediaUrl = photo.optimizedUrl;
                    // Load right away if the view already exists
                    if (photoFragment.photoView != null)
                        photoFragment.loadImage();
                } else if (photo.thumbnailUrl != null && !photo.thumbnailUrl.isEmpty()){
                    photoFragment.mediaUrl = photo.thumbnailUrl;

                    // Load right away if the view already exists
                    if (photoFragment.photoView != null)
                        photoFragment.loadImage();
                }

                // Empty or null values leave the fragment's existing mediaType and mediaPath
                // untouched.
                if(photo.mediaType!=null && !photo.mediaType.isEmpty()) {
                    photoFragment.mediaType = photo.mediaType;
                }
                if(photo.attachmentUrl!=null && !photo.attachmentUrl.isEmpty()) {
                    photoFragment.mediaPath = photo.attachmentUrl;
                }
            }
        }

        return photoFragment;
    }
}
