/*
 * Lists the user's favorite words from both languages on a screen with an ad slot, and reloads
 * them each time the screen resumes. getFavorites builds one list from two database queries.
 * onCreate and onResume then either show that list through FavoritesAdapter or hide it and show
 * the empty message. Tapping an entry opens the detail screen with that entry's language flag and
 * the word to look up, and the back controls close the screen.
 */
package com.norvino.spanishtoenglishdictionary.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryDetailActivity;
import com.norvino.spanishtoenglishdictionary.adapter.FavoritesAdapter;

import java.util.ArrayList;

public class FavoritesFragment extends AdIntegration {
    ListView favList;
    TextView message;
    ArrayList<DictionaryData> favItemsList = new ArrayList<>();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_favorites);
        // The ad is placed in the ad_parent_index container after setContentView, since
        // findViewById needs the content view.
        super.showAdd(this, (LinearLayout) findViewById(R.id.ad_parent_index));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        new AnalyticsClass(FavoritesFragment.this).sendScreenAnalytics(FavoritesFragment.this
                ,"Favorite word Screen");
        message = (TextView) findViewById(R.id.message);
        favList = (ListView) findViewById(R.id.fav_list);
        getFavorites();
        TextView txtheader = (TextView) findViewById(R.id.txtn);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        txtheader.setText("Favorite Words");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesFragment.this.finish();
                // Called after finish so the slide animation replaces the default closing
                // animation.
                openActivityFromLeft();

            }
        });
        // The toolbar's navigation icon closes the screen without the slide animation used by the
        // back icon.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesFragment.this.finish();

            }
        });
        if (favItemsList.size() > 0) {
            favList.setAdapter(new FavoritesAdapter(getApplicationContext(), favItemsList));
        } else {
            favList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }

        favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), DictionaryDetailActivity.class);
                intent.putExtra("language", favItemsList.get(i).isLanguage());
                intent.putExtra("facactivity", true);
                // A true language flag sends the word; otherwise the hint is sent as record_word.
                if (favItemsList.get(i).isLanguage()) {
                    intent.putExtra("record_word", favItemsList.get(i).getWord());
                } else {
                    intent.putExtra("record_word", favItemsList.get(i).getHint());
                }
                startActivity(intent);
            }
        });


    }

    /**
     * onResume also runs right after onCreate, so the first open loads the favorites twice; each
     * pass makes a new adapter because getFavorites returns a new list object.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFavorites();
        if (favItemsList.size() > 0) {
            favList.setAdapter(new FavoritesAdapter(getApplicationContext(), favItemsList));
            // Visibility is set both ways because an earlier pass with no favorites may have
            // hidden the list.
            favList.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        } else {
            favList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }
    }

    public void getFavorites() {
        // Clearing affects the old list object the current adapter holds. The new list has the
        // getFavoritesSpanish rows first, then the getFavorites rows appended.
        favItemsList.clear();
        favItemsList = new DBManager(getApplicationContext()).getFavoritesSpanish();
        ArrayList<DictionaryData> englishList = new DBManager(getApplicationContext()).getFavorites();
        for (int i = 0; i < englishList.size(); i++) {
            favItemsList.add(englishList.get(i));
        }

    }

    protected void openActivityFromLeft() {
        overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
    }

    /**
     * Finishes and sets the slide transition before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        FavoritesFragment.this.finish();
        openActivityFromLeft();
        super.onBackPressed();
    }
}
