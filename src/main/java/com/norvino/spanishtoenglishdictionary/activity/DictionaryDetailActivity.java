package com.norvino.spanishtoenglishdictionary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.R;

/**
 * A word and its meaning. Extras: "record_word", the word looked up, and "language": true (or
 * absent) for an English word, matched on Word, false for a Spanish one, matched on Meaning.
 * The Favourites screen also sends "facactivity"; the language it sends comes from the list the
 * word is in, so marking again keeps it there.
 */
public class DictionaryDetailActivity extends AdIntegration {
    public DictionaryData dictionaryData;
    public boolean language;
    public TextView word, meaning;
    public CheckBox favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_detail);
        super.showAdd(this, (LinearLayout) findViewById(R.id.ad_parent_index));
        new AnalyticsClass(this).sendScreenAnalytics(this, "Word detail screen");

        TextView txtn = (TextView) findViewById(R.id.txtn);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        txtn.setText("Word Detail");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                openActivityFromLeft();
            }
        });

        word = (TextView) findViewById(R.id.word);
        meaning = (TextView) findViewById(R.id.meaning);
        favorite = (CheckBox) findViewById(R.id.favorite);

        language = getIntent().getBooleanExtra(SingletonClass.LANGUAGE, true);
        String record = getIntent().getStringExtra("record_word");
        DBManager dbManager = new DBManager(this);
        // The word looked up comes first: Word for an English lookup, Meaning for a Spanish one.
        if (language) {
            dictionaryData = dbManager.getDistint(record);
            word.setText(dictionaryData.getWord());
            meaning.setText(dictionaryData.getHint());
        } else {
            dictionaryData = dbManager.getDistintSpanish(record);
            word.setText(dictionaryData.getHint());
            meaning.setText(dictionaryData.getWord());
        }

        favorite.setChecked(dictionaryData.getFavorite() != 0);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 puts the row in the English favourites, 2 in the Spanish ones, 0 in neither.
                if (favorite.isChecked()) {
                    dictionaryData.setFavorite(language ? 1 : 2);
                } else {
                    dictionaryData.setFavorite(0);
                }
                new DBManager(DictionaryDetailActivity.this).setFavorite(dictionaryData);
            }
        });
    }

    protected void openActivityFromLeft() {
        overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
    }
}
