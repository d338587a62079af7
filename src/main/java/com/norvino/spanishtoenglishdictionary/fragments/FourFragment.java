/*
 * Runs a two-way English–Spanish translation screen. Which of the two input fields is shown
 * depends on the direction, and each request is sent over HTTP on an AsyncTask whose result fills
 * the result text view. The direction buttons swap which field is visible, reset all text and set
 * ischecked, which every send path reads to pick both the field and the language pair. The
 * translate button, the keyboard search action through Translate, and Translation from the
 * Translatesearchbutton interface each check the input and the shared
 * NetworkChangeReceiver.networkcheck flag before starting a new HttpAsyncTask. The task parses the
 * JSON reply with parseResult and, whether it succeeds or fails, hides the progress bar and shows
 * the copy button.
 */
package com.norvino.spanishtoenglishdictionary.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.Keyboard.Translatesearchbutton;
import com.norvino.spanishtoenglishdictionary.NetworkConnection.NetworkChangeReceiver;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

public class FourFragment extends Fragment implements Translatesearchbutton{

    public View rootview;
    /**
     * These views are static, so every instance shares them; each onCreateView overwrites them
     * with the newest layout's views, and the listeners and the task read them from here.
     */
    public static EditText etword,ethini;
    public static TextView rsult_word,te_tv,en_tv;
    public Button eng_to_hindi,hindi_to_eng;
    public Button btntrans,copytxt;

    public Context context;

    /**
     * ischecked false means English input in etword, and true means Spanish input in ethini.
     * customkeyboard tracks the same choice and is read once, at the end of onCreateView.
     */
    public boolean ischecked = false,customkeyboard = false;

    public boolean running=false;

    /**
     * Holds the text of the last send attempt. HttpAsyncTask copies it when constructed, so later
     * edits do not change a request that is already queued.
     */
    public String inputword,inputword_spanish;

    public SwitchCompat switch_compat2;

    public ProgressBar progress_bar;

    public FourFragment(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        context=getActivity();

        rootview=inflater.inflate(R.layout.layout_translation, container, false);

        running=true;

        etword = rootview.findViewById(R.id.etword);
        ethini = rootview.findViewById(R.id.ettamil);
        progress_bar = rootview.findViewById(R.id.progress_bar);
        eng_to_hindi=rootview.findViewById(R.id.eng_to_hindi);
        hindi_to_eng=rootview.findViewById(R.id.hindi_to_eng);
        btntrans = rootview.findViewById(R.id.btntrans);
        rsult_word = rootview.findViewById(R.id.txt);
        te_tv = rootview.findViewById(R.id.te_tv);
        en_tv = rootview.findViewById(R.id.en_tv);
        copytxt = rootview.findViewById(R.id.copytxt);

        // Long press and text selection are turned off on both fields, and the action-mode
        // callbacks below return false, so no cut, copy or paste bar opens either.
        ethini.setLongClickable(false);
        ethini.setTextIsSelectable(false);

        etword.setLongClickable(false);
        etword.setTextIsSelectable(false);

        // register the Spanish input field to the custom keyboard.
        SimpleTabsActivity.mCustomKeyboard.registerEditText(ethini);

        // Reads connectivity once, when the view is built, and stores it in the shared static flag
        // that every send path checks before starting a request. A null active network counts as
        // offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected){
            NetworkChangeReceiver.networkcheck=true;
        }else {
            NetworkChangeReceiver.networkcheck=false;
        }


        // Returning false from onCreateActionMode cancels the selection action mode before it
        // appears.
        etword.setCustomSelectionActionModeCallback( new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode( ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode( ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked( ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode( ActionMode actionMode) {

            }
        });

        ethini.setCustomSelectionActionModeCallback( new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode( ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode( ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked( ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode( ActionMode actionMode) {

            }
        });

        // Key code 67 clears the previous translation on both the down and the up event. Returning
        // false leaves the key to the field, so the edit itself still happens.
        etword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(keyCode==67){
                    rsult_word.setText("");
                }
                return false;
            }
        });

        ethini.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(keyCode==67){
                    rsult_word.setText("");
                }
                return false;
            }
        });

        // Only the English field gets this listener. The search action closes the system keyboard
        // and runs Translate, and returning true stops the editor's default handling; any other
        // action returns false.
        etword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH){

                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(etword.getWindowToken(),0);
                    Translate();
                    return true;
                }
                return false;
            }
        });

        // Tapping either field hides a progress bar that may still be showing.
        ethini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_bar.setVisibility(View.GONE);
            }
        });

        etword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_bar.setVisibility(View.GONE);
            }
        });


        copytxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String TextToCopy = rsult_word.getText().toString();

                // Nothing is copied until a translation has filled the result view.
                if (TextToCopy.equals("") || TextToCopy.equals(null)){
                    showShortToast("Please Translate Word",300);
                    return;
                }

                // Below API 11 only the older text clipboard exists. From API 11 on, the text goes
                // into a plain-text ClipData labelled "Text : ".
                int sdk = android.os.Build.VERSION.SDK_INT;
                if(sdk < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(TextToCopy);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Text : ",TextToCopy);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });


        // Switches to Spanish input: clears all three text views, shows ethini and hides etword,
        // swaps which direction button is visible and enabled, and relabels the language captions.
        // Both keyboards are hidden before intitiate receives this fragment.
        eng_to_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleTabsActivity.mCustomKeyboard.registerEditText(ethini);
                progress_bar.setVisibility(View.GONE);
                rsult_word.setText("");
                ethini.setText("");
                etword.setText("");
                ischecked=true;
                customkeyboard=true;
                ethini.setVisibility(View.VISIBLE);
                etword.setVisibility(View.INVISIBLE);
                hindi_to_eng.setVisibility(View.VISIBLE);
                hindi_to_eng.setEnabled(true);
                eng_to_hindi.setEnabled(false);
                eng_to_hindi.setVisibility(View.INVISIBLE);
                en_tv.setText("Spanish");
                te_tv.setText("English");
                SimpleTabsActivity.mCustomKeyboard.hideCustomKeyboard();
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                SimpleTabsActivity.mCustomKeyboard.intitiate(FourFragment.this);
            }
        });


        // Switches back to English input, mirroring the other button with ischecked and
        // customkeyboard set to false. ethini stays registered with the custom keyboard, but it is
        // made invisible and the custom keyboard is hidden.
        hindi_to_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_bar.setVisibility(View.GONE);
                rsult_word.setText("");
                ethini.setText("");
                etword.setText("");
                ischecked=false;
                customkeyboard=false;
                SimpleTabsActivity.mCustomKeyboard.registerEditText(ethini);
                ethini.setVisibility(View.INVISIBLE);
                etword.setVisibility(View.VISIBLE);
                hindi_to_eng.setEnabled(false);
                eng_to_hindi.setEnabled(true);
                hindi_to_eng.setVisibility(View.INVISIBLE);
                eng_to_hindi.setVisibility(View.VISIBLE);
                en_tv.setText("English");
                te_tv.setText("Spanish");
                SimpleTabsActivity.mCustomKeyboard.hideCustomKeyboard();
            }
        });

        // customkeyboard is an instance field. If this instance gets a new view after Spanish was
        // chosen, the flag is still true here and ethini is registered again; a new instance
        // starts with false and only hides the custom keyboard.
        if (customkeyboard){
            SimpleTabsActivity.mCustomKeyboard.registerEditText(ethini);
        }else{
            SimpleTabsActivity.mCustomKeyboard.hideCustomKeyboard();
        }

        // This path trims the input from the field picked by ischecked, so "  hola  " is sent as
        // "hola". A field of only spaces is rejected with a toast, and both cursors are moved to
        // the start.
        btntrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleTabsActivity.mCustomKeyboard.hideCustomKeyboard();
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                rsult_word.setText("");
                if(!ischecked){
                    inputword=etword.getText().toString().trim();
                }else {
                    inputword=ethini.getText().toString().trim();
                }
                if (inputword.length()>0){
                    if (!NetworkChangeReceiver.networkcheck) {
                        showShortToast("No Internet Available",300);
                    }else{
                        // A new task is built for every request, because an AsyncTask instance can
                        // be executed only once.
                        new HttpAsyncTask().execute();
                    }
                }  else {
                    showShortToast("Please enter word",300);
                    ethini.setSelection(0);
                    etword.setSelection(0);
                }

            }
        });

        return rootview;
    }


    /**
     * Reads the text from the active field rather than from the word argument. For English input,
     * newlines become spaces without trimming, so "good\nday" is sent as "good day". The
     * trailing-whitespace check still rejects a field like " \n": it becomes "  ", which strips to
     * an empty string.
     */
    @Override
    public void Translation(String word) {
        rsult_word.setText("");
        if(!ischecked){
            inputword=etword.getText().toString().replaceAll("\n", " ");
        }else {
            inputword=ethini.getText().toString().trim();
        }
        if (inputword.length()>0 && !inputword.replaceFirst("\\s+$","").equals("")){
            if (!NetworkChangeReceiver.networkcheck) {
                showShortToast("No Internet Available",300);
            }else{
                new HttpAsyncTask().execute();
            }
        }  else {
            // Unlike Translate, the empty case here moves only ethini's cursor to the start.
            ethini.setSelection(0);
            showShortToast("Please enter word",300);
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Builds the request from the source and target codes and the word, URL-encoded as UTF-8, so
     * "buenos días" becomes "buenos+d%C3%ADas". It passes the URL through AppController.serverUrl
     * and reads the reply line by line. Lines are joined with no separator, which does not affect
     * the JSON. Any network, HTTP or JSON error is thrown to the caller.
     */
    private String callUrlAndParseResult(String langFrom, String langTo, String word) throws Exception  {
        String url = AppController.serverUrl("https://translate.googleapis.com/translate_a/single?"+
                "client=gtx&" +
                "sl=" + langFrom +
                "&tl=" + langTo +
                "&dt=t&q=" + URLEncoder.encode(word, "UTF-8"));

        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        while ((inputLine = in .readLine()) != null) {
            response.append(inputLine);
        }
        in .close();

        return parseResult(response.toString());
    }

    /**
     * Joins the first string of each sentence array as the translation. A reply like
     * [[["hola. ","hello. ",...],["adiós","bye",...]],null,"en"] gives "hola. adiós". Any other
     * nesting throws, and the task turns that into an empty result.
     */
    private String parseResult(String inputJson) throws Exception {
        JSONArray jsonArray1 = new JSONArray(inputJson);
        JSONArray jsonArray2 = (JSONArray) jsonArray1.get(0);
        String result = "";
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONArray jsonArray3 = (JSONArray) jsonArray2.get(i);
            result += jsonArray3.get(0).toString();
        }
        return result;
    }



    @Override
    public void onResume() {
        // Both onResume and onPause set the activity window to pan rather than resize when the
        // soft keyboard opens. The mode is therefore in place while this tab is shown and stays
        // after it leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Log.e("DEBUG", "onResume of HomeFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }


    /**
     * Shows a short toast and cancels it after time milliseconds, so with 300 the message is
     * visible for about 0.3 s instead of the full short duration. The no-argument Handler binds to
     * the calling thread's looper, so this must be called on a thread that has one.
     */
    private void showShortToast(String message,int time){
        final Toast t1 = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        t1.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                t1.cancel();
            }
        },time);
    }

    // Translates the current input after the search action on the keyboard.
    public void Translate() {
        // Unlike the button path, this hides only the custom keyboard; the search-action listener
        // has already hidden the system keyboard.
        SimpleTabsActivity.mCustomKeyboard.hideCustomKeyboard();
        rsult_word.setText("");
        if(!ischecked){
            inputword=etword.getText().toString().replaceAll("\n", " ");
        }else {
            inputword=ethini.getText().toString().trim();
        }
        if (inputword.length()>0 && !inputword.replaceFirst("\\s+$","").equals("")){
            if (!NetworkChangeReceiver.networkcheck) {
                showShortToast("No Internet Available",300);
            }else{
                new HttpAsyncTask().execute();
            }
        }  else {
            // The empty case here moves only etword's cursor.
            etword.setSelection(0);
            showShortToast("Please enter word",300);
        }
    }



    /**
     * Runs one translation. onPreExecute shows the progress bar on the main thread, doInBackground
     * makes the network call off it, and onPostExecute puts the result in the result view. The
     * execute arguments are not used; the word and direction come from the fields below.
     */
    public class HttpAsyncTask extends AsyncTask<String, Void, String>
    {
        // The word and direction are taken when the task is created, on the main thread.
        final String word = inputword;
        final boolean spanish = ischecked;

        @Override
        protected String doInBackground(String... params) {

            // Starts empty, so a failed request, caught below, still reaches onPostExecute and
            // shows an empty result instead of letting the exception escape the background thread.
            String srsult = "";
            try {
                // True translates ethini from es to en. False translates etword from en to es.
                if (!spanish){
                    srsult = callUrlAndParseResult("en", "es", word);
                }else {
                    srsult = callUrlAndParseResult("es", "en", word);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return srsult;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Shows the result view and the copy button and hides the custom keyboard in every
            // case, even when the result is empty after an error.
            progress_bar.setVisibility(View.GONE);
            rsult_word.setVisibility(View.VISIBLE);
            rsult_word.setText(result);
            SimpleTabsActivity.mCustomKeyboard.hideCustomKeyboard();
            copytxt.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress_bar.setVisibility(View.VISIBLE);

        }
    }

}
