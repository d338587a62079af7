/*
 * Checks whether a typed word is in the dictionary database and, when it is not, lists database
 * suggestions that the user can tap to translate and add. The search key or the button runs
 * getword, which looks the word up through DBManager. A null result fills the shared list field
 * through searchspell and shows it in lv, while a hit reports the spelling as correct. Tapping a
 * suggestion stores it in selectedFromList and starts HttpAsyncTask, which fetches a translation
 * over HTTP in the background and then saves it on the UI thread unless the word already exists or
 * the result is empty.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

public class SpellcheckerActivity extends AdIntegration {
    public AutoCompleteTextView etword;
    public DBManager db;
    public Button btnspellcheck;
    public TextView word, hindiword;
    public Toolbar toolbar;
    public ListView lv;
    /**
     * Set by a tap in lv and read by HttpAsyncTask in both its background and UI steps, rather
     * than passed to the task as an argument.
     */
    public String selectedFromList;
    public ImageView add_word;
    public DictionaryData dictionaryData;
    /**
     * autoCompleteListSpanish holds the general suggestion set loaded at start, while list holds
     * the spelling suggestions for the last unmatched word and is replaced on each miss.
     */
    public String[] autoCompleteListSpanish, list;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellchecker);
        super.showAdd(this, (LinearLayout) findViewById(R.id.ad_parent_index));
        new AnalyticsClass(this).sendScreenAnalytics(this, "Spell Checker Screen");
        btnspellcheck = (Button) findViewById(R.id.btnspeak);
        etword = (AutoCompleteTextView) findViewById(R.id.etword);
        // Only the no-suggestions flag is set, so the keyboard offers no predictions of its own
        // while the adapter supplies the drop-down.
        etword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        word = (TextView) findViewById(R.id.word);
        hindiword = (TextView) findViewById(R.id.hindiword);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lv = (ListView) findViewById(R.id.lv);
        lv.setSelector(android.R.color.transparent);
        // Loads the general suggestion list before the listeners are set, so the field already has
        // an adapter when typing starts.
        search();


        //Screen title and back button----------------
        TextView txtn = (TextView) findViewById(R.id.txtn);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        txtn.setText("Spell Checker");


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the keyboard before finishing so it does not stay on screen during the
                // slide-out transition.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                openActivityFromLeft();
            }
        });
        etword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled and consumed; any other editor action returns
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    String word = etword.getText().toString();
                    etword.setCursorVisible(true);

                    // Trailing whitespace is stripped only to test for blank input, because
                    // getword reads the text again itself; for example "   " becomes empty and
                    // shows the toast, while " ab" goes on.
                    if (word.replaceFirst("\\s+$", "").length() == 0) {

                        showShortToast("Write Something", 300);


                    } else {
                        word = word.replace("'", "''");
                        getword();


                    }

                    return true;
                }

                return false;
            }
        });

        etword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each delete key press clears the verdict text and hides the suggestion list so
                // an old result is not left showing for edited text; returning false still lets
                // the field delete the character.
                if (keyCode == KeyEvent.KEYCODE_DEL) {


                    word.setText("");
                    lv.setVisibility(View.GONE);


                }
                return false;
            }
        }


        );

//------------------Onclick listeners----------------------
        btnspellcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = etword.getText().toString();
                etword.setCursorVisible(true);
                // Uses the same blank check as the search action, so the button and the keyboard
                // search behave alike.
                if (word.replaceFirst("\\s+$", "").length() == 0) {
                    showShortToast("Write Something", 300);
                } else {
                    getword();

                }

            }
        });

        // The toolbar's navigation icon finishes without the slide-left transition used by the
        // other back paths.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


        // A tap on a suggestion row records its text and starts a translation; the String cast
        // relies on the adapter set in getword holding strings.
        lv.setOnItemClickListener((av, arg1, which, arg3) -> {
            selectedFromList = (String) av.getItemAtPosition(which);
            new HttpAsyncTask().execute();
        });

    }


    /**
     * Doubles each single quote in the SQL string-literal style (o'clock becomes o''clock) before
     * the lookup, then switches the screen between the incorrect and correct spelling states.
     */
    public void getword() {
        db = new DBManager(getApplicationContext());

        String word = etword.getEditableText().toString();
        word = word.replaceAll("'", "''");


        DBManager db = new DBManager(this);
        dictionaryData = db.searchword(word);
        if (dictionaryData == null) {
            this.word.setText("The spellings of the word is incorrect");

            etword.getText().toString();

            this.word.setVisibility(View.VISIBLE);
            hindiword.setVisibility(View.INVISIBLE);
            // searchspelling must run before the adapter below is built, because it fills list
            // from the current text; it also points the field's drop-down at the same list.
            searchspelling();
            lv.setVisibility(View.VISIBLE);
            ArrayAdapter adapterSpanish = new ArrayAdapter(getApplicationContext(), R.layout.english_suggestion_layout, R.id.text1, list);

            lv.setAdapter(adapterSpanish);
        }
        if (dictionaryData != null) {
            this.word.setVisibility(View.VISIBLE);
            hindiword.setVisibility(View.INVISIBLE);
            // A non-null result with a null search word makes the verdict view visible but leaves
            // its text unchanged.
            if (dictionaryData.getsearchword() != null) {
                this.word.setText("The spellings of the word is correct");
            }

        }


    }

    /**
     * Replaces the drop-down that search set at start with the spelling suggestions, so later
     * typing filters these instead of the general list; a threshold of 1 starts filtering after
     * one character.
     */
    public void searchspelling() {
        searchspell();
        ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.english_suggestion_layout, R.id.text1, list);

        etword.setAdapter(adapter);

        etword.setThreshold(1);

    }

    public void searchspell() {
        list = new DBManager(getApplicationContext()).getEnglishSuggestionspell(etword.getText().toString());
    }

    //auto suggestion listing for searchbar
    public void search() {

        // Must run first because it fills autoCompleteListSpanish, which the adapter below reads.
        getSuggestionList();

        ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.english_suggestion_layout, R.id.text1, autoCompleteListSpanish);

        etword.setAdapter(adapter);

        etword.setThreshold(1);


    }




//get the suggestions in english Auto suggestion text layout
    public void getSuggestionList() {

        DBManager myDbManager = new DBManager(getApplicationContext());
        autoCompleteListSpanish = myDbManager.getEnglishSuggestion();

    }

    public void getSuggestionListspell(String s) {

    }

    //get the suggestions in english Auto suggestion text layout
    public void getSuggestionwordbig() {

        DBManager myDbManager = new DBManager(getApplicationContext());
        autoCompleteListSpanish = myDbManager.getEnglishSuggestion();

    }

//Back Key Press event
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed here so that finish runs with the slide transition instead of the
        // default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            openActivityFromLeft();
            return true;

        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Scans a word-list file line by line and returns true as soon as any line contains str as a
     * substring, so "cat" matches a line "concatenate"; a missing file or read error returns
     * false.
     */
    public boolean CheckForWord(String str) {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/usr/share/dict/american-english"));
            String s;
            while ((s = br.readLine()) != null) {
                if (s.indexOf(str) != -1) {
                    return true;
                }
            }
            br.close();
        } catch (IOException e) {
        }
        return false;
    }

    //----Function For APi Helper---------
    private String callUrlAndParseResult(String langFrom, String langTo, String word) throws Exception {

        // Builds a GET query from the source language, target language, dt=t and the word
        // URL-encoded as UTF-8, so "buen día" is sent as buen+d%C3%ADa; the string then passes
        // through AppController.serverUrl before use.
        String url = AppController.serverUrl("https://translate.googleapis.com/translate_a/single?" +
                "client=gtx&" +
                "sl=" + langFrom +
                "&tl=" + langTo + "&dt=t&q=" + URLEncoder.encode(word, "UTF-8"));

        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        // Performs blocking network I/O, so this is only called from doInBackground; the body is
        // joined into one string with line breaks dropped before it is parsed as JSON.
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();

        return parseResult(response.toString());
    }
//Extracting the data
    private String parseResult(String inputJson) throws Exception {

        // Takes the first element three levels deep, so for [[["hola","hello",...]],...] it
        // returns "hola", the first translated segment. Any later segments are ignored, and a
        // non-array at those positions throws, which doInBackground turns into an empty string.
        JSONArray jsonArray = new JSONArray(inputJson);
        JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);
        JSONArray jsonArray3 = (JSONArray) jsonArray2.get(0);
        return jsonArray3.get(0).toString();
    }

    //----Function ends---------------------


/*----Async Task ---- */
    public class HttpAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            String response = "";
            try {
                // Translates selectedFromList from "en" to "es"; on any failure the empty string
                // set above is returned.
                response = callUrlAndParseResult("en", "es", selectedFromList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        // onPostExecute stores the translated word unless it already exists or was not translated
        @Override
        protected void onPostExecute(String result) {
            DBManager myDbManager = new DBManager(getApplicationContext());


            // The call is made for its effect on the static DBManager.status that the next line
            // reads, so it must come before that check.
            myDbManager.CheckIsDataAlreadyInDBorNot(selectedFromList);
            if (DBManager.status) {
                Toast.makeText(SpellcheckerActivity.this, "Word Already Exist", Toast.LENGTH_SHORT).show();
            } else if (result.equals("")) {
                Toast.makeText(SpellcheckerActivity.this, "Translation failed", Toast.LENGTH_SHORT).show();
            } else {
                myDbManager.Addnewword(selectedFromList, result);
                Toast.makeText(SpellcheckerActivity.this, "Word added in Dictionary", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }
    //-------Async Task ends ----------

    protected void openActivityFromLeft() {
        // Called right after finish so that the exit uses the slide animations.
        overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
    }

    //show a short custom Toast
    private void showShortToast(String message, int duaration) {
        // The toast is cancelled after duaration milliseconds through postDelayed, so it can close
        // sooner than LENGTH_SHORT would.
        final Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, duaration);

    }
}
