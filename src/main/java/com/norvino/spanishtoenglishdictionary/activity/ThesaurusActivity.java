/*
 * Runs a word lookup screen with two modes and a banner ad. A switch picks the mode: English uses
 * the system keyboard, and Spanish uses a custom on-screen keyboard. Each mode loads its own
 * autocomplete list from the database and shows its own fragment in the main container. A search
 * key press, suggestion tap or custom keyboard search looks the word up, stores it as recent under
 * the next index, and opens the detail screen with a language flag. Ad loading follows resume,
 * pause and destroy, and a handler runnable retries every ten seconds while there is no network.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.Keyboard.CustomKeyboard;
import com.norvino.spanishtoenglishdictionary.Keyboard.SearchListener;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.fragments.EnglishDictionaryFragment;
import com.norvino.spanishtoenglishdictionary.fragments.SpanishDictionaryFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ThesaurusActivity extends AppCompatActivity implements SearchListener {
    private Toolbar toolbar;
    private AdView adview;

    /**
     * Holds the suggestions for both modes. getSuggestionList or getSuggestionListSpanish
     * overwrites it, and each adapter is built from whichever list was loaded last, so search and
     * searchSpanish reload it before building.
     */
    public String[] autoCompleteList;
    public AutoCompleteTextView editTextEng;
    public AutoCompleteTextView editTextSpanish;
    public TextView eng_tv_switch;
    public TextView fr_tv_switch;
    public static int count;
    public static int count_spanish;
    /**
     * Static, so it holds the keyboard made by the most recent onCreate of any instance of this
     * screen.
     */
    public static CustomKeyboard mCustomKeyboard;
    FrameLayout mainframe;
    public SwitchCompat switch_compat2;
    /**
     * A transaction can be committed only once, so a fresh one is begun and stored here for each
     * fragment swap.
     */
    FragmentTransaction transaction1;
    private int adCount;
    private static final String LOG_TAG = "Ads";
    private final Handler adsHandler = new Handler();
    private int timerValue = 1000 * 3;// The value container is used to hold the timer value.
    /**
     * The retry delay used while offline. updateUIAds copies it into timerValue, so after the
     * first offline check the stored timer stays at ten seconds.
     */
    private int networkRefreshTime = 1000 * 10;

    /**
     * adsHandler is created when the activity is constructed on the main thread, so this runnable
     * runs on the UI thread and can touch the ad view.
     */
    private Runnable sendUpdatesAdsToUI = new Runnable() {
        public void run()
        {
            Log.v(LOG_TAG, "Recall");
            updateUIAds();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup the window
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thesaurus_);
        // This must come after setContentView, because it looks up the ad view in the inflated
        // layout.
        initializeAds();
        AnalyticsClass sensorAnalytics = new AnalyticsClass(this);
        sensorAnalytics.sendScreenAnalytics(this, "Thesaurus Screen");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        switch_compat2=findViewById(R.id.switch_compat2);
        editTextEng = findViewById(R.id.edit_search_eng);
        editTextSpanish=findViewById(R.id.edit_search_hin);
        mainframe=findViewById(R.id.main_category_container);
        eng_tv_switch=findViewById(R.id.eng_tv_switch);
        fr_tv_switch=findViewById(R.id.fr_tv_switch);
        // The screen starts unchecked, which is English mode, so the English label gets the
        // highlight colour.
        switch_compat2.setChecked(false);
        eng_tv_switch.setTextColor(Color.parseColor("#fbbc05"));
        // The activity is passed as the SearchListener, so the custom keyboard's search key ends
        // up in searchResult.
        mCustomKeyboard = new  CustomKeyboard(this, R.id.keyboardview, R.xml.qwerty,this);
        mCustomKeyboard.registerEditText(editTextSpanish);

        final TextView txt=findViewById(R.id.txtn);
        ImageView img_back = findViewById(R.id.img_back);

        txt.setText("Thesaurus");
        editTextEng.setCursorVisible(true);
        editTextSpanish.setCursorVisible(true);
        // TYPE_NULL stops the system keyboard from opening for the Spanish field, so only the
        // custom keyboard types into it. Making the text selectable keeps the cursor and selection
        // working.
        editTextSpanish.setInputType(InputType.TYPE_NULL);
        editTextSpanish.setTextIsSelectable(true);
        // English is the default mode, so only the English suggestions and adapter are set up at
        // start.
        search();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that the exit uses the slide animations instead of
                // the default one.
                openActivityFromLeft();
            }
        });

        editTextEng.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text= editTextEng.getText().toString();

                    // Rejects input that is empty, contains an apostrophe, or is only whitespace.
                    // For example, "  " becomes "" once trailing whitespace is stripped, giving
                    // length 0. Text that passes is looked up untrimmed, so "cat " is searched
                    // with its trailing space.
                    if (text.equals("")|| text.equals(null)|| text.contains("'")|| text.replaceFirst("\\s+$", "").length() == 0){
                        showShortToast("Please Enter a Word",300);
                    } else {
                        showSelectedWord(editTextEng.getText().toString());
                    }

                    // Returning true consumes the search action even when the input was rejected.
                    // Other IME actions return false and get default handling.
                    return true;
                }
                return false;
            }
        });

        editTextSpanish.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text=editTextSpanish.getText().toString();

                    if (text.equals("")|| text.equals(null)|| text.contains("'")|| text.replaceFirst("\\s+$", "").length() == 0){
                        showShortToast("Please Enter a Word",300);
                    }else {
                        showSelectedWordsSpanish(editTextSpanish.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });


        editTextEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the English field closes the custom keyboard so the system keyboard can
                // be used there.
                mCustomKeyboard.hideCustomKeyboard();
                editTextEng.setCursorVisible(true);
                editTextSpanish.setCursorVisible(false);
                editTextEng.setVisibility(View.VISIBLE);
                editTextSpanish.setVisibility(View.INVISIBLE);
            }
        });




        editTextSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomKeyboard.registerEditText(editTextSpanish);
                editTextEng.setCursorVisible(false);
                editTextEng.setVisibility(View.INVISIBLE);
                editTextSpanish.setVisibility(View.VISIBLE);
                editTextSpanish.setCursorVisible(true);

            }
        });

        // Toggling swaps the whole search mode: the checked state uses the custom-keyboard field
        // and the Spanish fragment, the unchecked state the English field and fragment. Only one
        // field is visible at a time, and the hidden one is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch_compat2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked means Spanish mode. Each branch clears the field it hides, so a
                        // word typed in one mode never carries over into the other.
                        if (isChecked){

                            editTextEng.setText("");
                            editTextEng.setVisibility(View.INVISIBLE);
                            editTextSpanish.setVisibility(View.VISIBLE);
                            editTextEng.setCursorVisible(false);
                            editTextSpanish.setCursorVisible(true);
                            searchSpanish();
                            SpanishDictionaryFragment spanishDictionaryFragment = new SpanishDictionaryFragment();
                            transaction1 = getSupportFragmentManager().beginTransaction();
                            // Every toggle pushes a back stack entry, unlike the first fragment
                            // placed in onCreate.
                            transaction1.replace(R.id.main_category_container, spanishDictionaryFragment).addToBackStack(null);
                            transaction1.commit();
                            fr_tv_switch.setTextColor(Color.parseColor("#fbbc05"));
                            eng_tv_switch.setTextColor(Color.parseColor("#ffffff"));
                        }
                        else {
                            editTextSpanish.setText("");
                            editTextEng.setVisibility(View.VISIBLE);
                            editTextSpanish.setVisibility(View.INVISIBLE);
                            editTextSpanish.setCursorVisible(false);
                            mCustomKeyboard.hideCustomKeyboard();
                            // Reloads the English suggestions, because searchSpanish replaced
                            // autoCompleteList with the Spanish list.
                            search();
                            EnglishDictionaryFragment engfragment = new EnglishDictionaryFragment();
                            transaction1 = getSupportFragmentManager().beginTransaction();
                            transaction1.replace(R.id.main_category_container, engfragment).addToBackStack(null);
                            transaction1.commit();
                            eng_tv_switch.setTextColor(Color.parseColor("#fbbc05"));
                            fr_tv_switch.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                });
            }
        }).start();

        EnglishDictionaryFragment engfrag = new EnglishDictionaryFragment();
        transaction1 = getSupportFragmentManager().beginTransaction();
        // The first fragment is added without addToBackStack, so the container is never left empty
        // by popping it.
        transaction1.replace(R.id.main_category_container, engfrag);
        transaction1.commit();

    }

    /**
     * The custom keyboard's search key calls this, so it always searches the Spanish side.
     */
    @Override
    public void searchResult(String word) {
        showSelectedWordsSpanish(word);
    }

    /**
     * getSuggestionListSpanish must run before the adapter is built, because the adapter reads
     * autoCompleteList as it is at that moment. A threshold of 1 shows suggestions from the first
     * typed character.
     */
    public void searchSpanish(){
        getSuggestionListSpanish();
        editTextSpanish.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.english_suggestion_layout,R.id.text1 ,autoCompleteList));
        editTextSpanish.setThreshold(1);
        editTextSpanish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a suggestion is tapped, the field already holds the chosen text, so the
                // field text is searched directly.
                showSelectedWordsSpanish(editTextSpanish.getText().toString());
            }
        });
    }
    private void showSelectedWordsSpanish(String word) {
        DBManager manager = new DBManager(getApplicationContext());
        // A word counts as found only when the lookup returns a non-null result. Any non-null
        // record opens the detail screen.
        if (manager.getRecordSpanish(word)!=null){
            Intent intent = new Intent(getApplicationContext(), DictionaryDetailActivity.class);
            // The detail screen gets false here for Spanish, while showSelectedWord passes true
            // for English.
            intent.putExtra("language", false);
            intent.putExtra("record_word",word);
            DBManager dbm = new DBManager(ThesaurusActivity.this);
            // The recent index is the current maximum plus one. For example, a maximum of 7 stores
            // this word at 8, so the latest lookup always has the highest index.
            dbm.SetRecentUrdu(word,dbm.getmaxrecentspanish()+1);
            dbm.close();
            startActivity(intent);
        }else {
           // This checks the field text, not the word argument. A blank field gets the "enter a
           // word" prompt, and anything else gets "No word found". This covers custom keyboard
           // searches, which skip the editor action check.
           if(editTextSpanish.getText().toString().replaceFirst("\\s+$", "").length() == 0){
               showShortToast("Please Enter a Word",300);
            }else {
                showShortToast("No word found",300);
            }
        }
    }

    /**
     * Replaces autoCompleteList with the Spanish suggestions from the database. searchSpanish
     * needs this before it builds its adapter.
     */
    public void getSuggestionListSpanish(){
        DBManager manager = new DBManager(getApplicationContext());
        autoCompleteList=manager.getSpanishSuggestion();
        autoCompleteList=manager.getSpanishSuggestion();
    }

    public void search() {
        getSuggestionList();
        editTextEng.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.english_suggestion_layout,R.id.text1 ,autoCompleteList));
        editTextEng.setThreshold(1);
        editTextEng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSelectedWord(editTextEng.getText().toString());
            }
        });
    }

    private void showSelectedWord(String word) {
        DBManager manager = new DBManager(getApplicationContext());
        if (manager.getRecordEnglish(word)!=null){
            Intent intent = new Intent(getApplicationContext(), DictionaryDetailActivity.class);
            intent.putExtra("language", true);
            intent.putExtra("record_word",word);
            DBManager dbm = new DBManager(ThesaurusActivity.this);
            dbm.SetRecentEnglish(word,dbm.getmaxrecent()+1);
            dbm.close();
            startActivity(intent);

        }else {

            // No blank-input check is needed here, because the editor action has already rejected
            // blank text and suggestion taps always carry a listed word.
            showShortToast("No word found",300);
        }
    }

    public void getSuggestionList(){
        DBManager manager = new DBManager(getApplicationContext());
        autoCompleteList=manager.getEnglishSuggestion();
    }
    @Override
    public void onBackPressed() {
        // The first back press only closes the custom keyboard when it is showing. A later press
        // leaves the screen with the slide animation.
        if (mCustomKeyboard.isCustomKeyboardVisible()){
            mCustomKeyboard.hideCustomKeyboard();
        }else {
            finish();
            editTextSpanish.setVisibility(View.INVISIBLE);
            openActivityFromLeft();

            super.onBackPressed();
        }
    }
    protected void openActivityFromLeft() {
        overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
    }

    /**
     * The toast is cancelled after time milliseconds. With the 300 used throughout, it shows for
     * about 0.3 s instead of the full short duration. It sits 300 pixels above the bottom edge.
     */
    private void showShortToast(String message,int time) {
        final Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, time);
    }

    public boolean isNetworkConnected() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Returns true only when there is an active network that is both connected and available.
        // If there is no active network, getActiveNetworkInfo returns null and the result is
        // false.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // startAdsCall and stopAdsCall are paired with resume and pause, so the ad timer only runs
        // while the screen is in the foreground.
        startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAdsCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAds();
    }
    private void initializeAds() {
        adview = findViewById(R.id.adView);
        // The banner starts hidden and is shown only when a connection exists. After that, the ad
        // listener shows it on a successful load and hides it on a failure.
        adview.setVisibility(View.GONE);
        if (isNetworkConnected()) {
            adview.setVisibility(View.VISIBLE);
        } else {
            adview.setVisibility(View.GONE);
        }
        setAdsListener();
    }
    private final void updateUIAds() {

        // When online, this loads one ad and does not reschedule itself. When offline, it reposts
        // itself every networkRefreshTime until a connection appears or stopAdsCall removes it.
        if (isNetworkConnected()) {

            AdRequest adRequestTop;
            adRequestTop = new AdRequest.Builder().build();

            // Logs whether this device is registered for test ads, which helps when checking ad
            // requests.
            Log.e("XYZ",""+adRequestTop.isTestDevice(this));
            adview.loadAd(adRequestTop);

        } else {

            timerValue = networkRefreshTime;
            // Removing pending callbacks before posting keeps at most one reload queued on
            // adsHandler.
            adsHandler.removeCallbacks(sendUpdatesAdsToUI);
            adsHandler.postDelayed(sendUpdatesAdsToUI, timerValue);

        }
    }

    public void startAdsCall() {
        Log.i(LOG_TAG, "Starts");
        if (isNetworkConnected()) {
            // Visibility is checked again on every resume, because the network may have changed
            // while the screen was paused.
            adview.setVisibility(View.VISIBLE);
        } else {
            adview.setVisibility(View.GONE);
        }
        adview.resume();

        // Drop any pending reload and load an ad right away.
        adsHandler.removeCallbacks(sendUpdatesAdsToUI);
        adsHandler.postDelayed(sendUpdatesAdsToUI, 0);
    }

    public void stopAdsCall()
    {
        // The timer is paused while the app is stop.
        Log.e(LOG_TAG, "Ends");
        // Removing the callbacks before pausing the view stops a queued reload from running while
        // the screen is in the background.
        adsHandler.removeCallbacks(sendUpdatesAdsToUI);
        adview.pause();
    }

    public void destroyAds()
    {
        Log.e(LOG_TAG, "Destroy");
        adview.destroy();
        // The field is null after this, so no ad method that uses adview may run after onDestroy.
        adview = null;
    }
    private void setAdsListener() {
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed () {
                // Code to be executed when the banner ad is closed.
                Log.d(LOG_TAG, "onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d(LOG_TAG, "onAdFailedToLoad: " + getErrorReason(errorCode));
                // A failed load hides the banner so no empty space is left behind. onAdLoaded
                // shows it again after a later success.
                adview.setVisibility(View.GONE);

            }

            @Override
            public void onAdLeftApplication () {
                // Code to be executed when the user has left the app.
                Log.d(LOG_TAG, "onAdLeftApplication");

            }

            @Override
            public void onAdOpened () {
                // Code to be executed when the banner ad is opened.
                Log.d(LOG_TAG, "onAdOpened");

            }

            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");

                // Makes the banner visible again in case an earlier failure or an offline resume
                // hid it.
                adview.setVisibility(View.VISIBLE);

            }
        });
    }

    private String getErrorReason(int errorCode)
    {
        String errorReason = "";
        // Any code not listed here, including new ones, gives an empty reason string in the log.
        switch(errorCode)
        {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
