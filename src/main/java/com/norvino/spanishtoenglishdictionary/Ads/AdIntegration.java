package com.norvino.spanishtoenglishdictionary.Ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of the screens that show a banner at the bottom.
 */
public class AdIntegration extends AppCompatActivity {

    /**
     * Puts a banner into layout and loads it; a banner that fails to load hides.
     */
    public void showAdd(Activity activity, LinearLayout layout) {
        final AdView adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
