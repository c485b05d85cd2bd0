/*
 * Shows an intro ViewPager with a row of three page indicators and a get started button. onCreate
 * sets up the pager adapter on page 0, draws the indicators for that page and then registers a
 * page change listener. updateIndicators rebuilds the whole row each time it is called.
 */
package com.pelnelor.lulaprovider.activities.splash;

import app.jobs.ActionClickListener;
import app.analytics.BaseActivity;
import app.splash.IntroPagerAdapter;
import ui.pager.PageChangeListener;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppButton;

public class SplashIntroActivity extends BaseActivity {

    public static final int INITIAL_PAGE = 0;

    public LinearLayout radioGroup;

    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 1);
    public final ActionClickListener getStartedClickListener = new ActionClickListener(26, this);

    /**
     * Rebuilds the row from scratch. Each of the three inflated views is selected only when its
     * position equals index, so index 1 selects the second, and an index outside 0 to 2 selects
     * none.
     */
    public final void updateIndicators(int index) {

        radioGroup.removeAllViews();
        for (int i = 0; i < 3; i++) {
            // Inflated with a null parent, so the root's layout params from XML are not applied,
            // and addView supplies defaults.
            View view = getLayoutInflater().inflate(R.layout.intro_pager_layout, null);
            ImageView imageView = view.findViewById(R.id.id_radio_button);
            imageView.setSelected(i == index);
            radioGroup.addView(view);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_intro);

        ViewPager viewPager = findViewById(R.id.id_view_pager);
        radioGroup = findViewById(R.id.id_radio_group);
        AppButton getStartedBtn = findViewById(R.id.id_get_started_button);

        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        // pageViews is given an empty SparseArray before the adapter is attached to the pager.
        pagerAdapter.pageViews = new SparseArray<>();

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(INITIAL_PAGE);
        pagerAdapter.notifyDataSetChanged();

        // Drawn for INITIAL_PAGE to match setCurrentItem. The listener is added only afterwards,
        // so it never sees that first selection.
        updateIndicators(INITIAL_PAGE);

        viewPager.addOnPageChangeListener(pageChangeListener);
        getStartedBtn.setOnClickListener(getStartedClickListener);
    }
}
