/*
 * Shows the about screen, reports a screen view to analytics and places an ad in the
 * ad_parent_index layout through the inherited showAdd. The back arrow and the system back key
 * both finish the activity and then apply the slide-from-left animation.
 */
package com.norvino.spanishtoenglishdictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;

public class AboutActivity extends AdIntegration {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AnalyticsClass analyticsClass=new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(this,"About us Screen");
        ImageView backbtn=(ImageView)findViewById(R.id.img_back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first and then setting the transition makes this activity's exit use
                // the slide animations.
                finish();
              openActivityFromLeft();
            }
        });

       showAdd(this,(LinearLayout)findViewById(R.id.ad_parent_index));
    }


    @Override
    public void onBackPressed() {
        finish();
        openActivityFromLeft();
        super.onBackPressed();



    }
    /**
     * overridePendingTransition only takes effect when called right after finish or startActivity,
     * so callers invoke it after finish.
     */
    protected void openActivityFromLeft() {
        overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
    }
}
