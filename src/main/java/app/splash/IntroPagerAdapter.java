package app.splash;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.IntroFragment;

/**
 * Pager adapter for the three intro pages.
 * Tracks the pages that are currently instantiated.
 */
public final class IntroPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Currently instantiated pages, keyed by position; assigned from outside this class.
     */
    public SparseArray pageViews;

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        IntroFragment frag = new IntroFragment();
        frag.page = position + 1;  // pages are numbered from 1
        return frag;
    }

    @Override
    public int getCount() {
        // Fixed at three, so getItem only ever sees positions 0 to 2.
        return 3;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pageViews must be assigned before the pager destroys a page, or this throws.
        pageViews.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public java.lang.Object instantiateItem(ViewGroup container, int position) {
        // Caches the instance the superclass returns, which may be a restored fragment rather than
        // one from getItem.
        IntroFragment created = (IntroFragment) super.instantiateItem(container, position);
        pageViews.put(position, created);
        return created;
    }
}
