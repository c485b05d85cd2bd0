/*
 * Forwards ViewPager page selections to the hosting activity so it can move its page indicators.
 * pageType chooses how the host is cast: 0 means PhotosPagerActivity and any other value means
 * SplashIntroActivity, so the host and type must match when the listener is built. The scroll and
 * scroll-state callbacks do nothing.
 */
package ui.pager;

import app.analytics.BaseActivity;

import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.splash.SplashIntroActivity;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
   // 0 for the photo pager, anything else for the splash intro
   public final int pageType;
   public final BaseActivity host;

   public PageChangeListener(BaseActivity host, int pageType){
      this.pageType = pageType;
      this.host = host;
   }

   @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   /**
    * A host that is not the activity matching pageType throws ClassCastException on the first page
    * selection.
    */
   @Override public void onPageSelected(int position) {
      switch (pageType){
         case 0:
            PhotosPagerActivity activity = (PhotosPagerActivity) host;
            activity.updatePagerIndicators(position);
            break;
         default:
            SplashIntroActivity act = (SplashIntroActivity) host;
            act.updateIndicators(position);
            break;
      }
   }

   @Override public void onPageScrollStateChanged(int state) {
   }

   private void onPageIdle(int position) {}

   private void onPageDragging(int position) {}

   private void onPageScrollProgress(int position, float offset, int offsetPixels) {}

   private void onPageScrollPreview(int position, float offset, int offsetPixels) {}
}
