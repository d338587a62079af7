/*
 * Shows recent words in two tabs, English first and Spanish second, under a title bar with a back
 * arrow and an ad. onCreate sets the layout, shows the ad, reports the screen to analytics, and
 * makes the back arrow finish the activity with a slide transition. It then binds a two-page
 * ViewPager to the TabLayout, and the TabLayout takes its tab labels from the adapter's
 * getPageTitle.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.EnglishRecent;
import com.norvino.spanishtoenglishdictionary.SpanishRecent;
import com.norvino.spanishtoenglishdictionary.R;

/**
 * The recent words: the English and the Spanish list, one tab each.
 */
@SuppressWarnings("deprecation")
public class RecentActivity extends AdIntegration {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        super.showAdd(this, (LinearLayout) findViewById(R.id.ad_parent_index));
        // Reports this screen under the name "Recent words Screen" each time onCreate runs.
        new AnalyticsClass(this).sendScreenAnalytics(this, "Recent words Screen");

        TextView txtn = (TextView) findViewById(R.id.txtn);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        txtn.setText("Recent Words");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish() so that the closing transition uses these slide
                // animations rather than the default.
                openActivityFromLeft();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // FragmentPagerAdapter keeps each fragment it creates in the fragment manager, so getItem
        // runs only when a page is first needed, not on every swipe.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the Spanish list, so this only holds while
                // getCount stays 2.
                return position == 0 ? new EnglishRecent() : new SpanishRecent();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "English" : "Spanish";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Sets the transition used as this activity closes; it must be called just after finish() to
     * apply to that close.
     */
    protected void openActivityFromLeft() {
        overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
    }
}
