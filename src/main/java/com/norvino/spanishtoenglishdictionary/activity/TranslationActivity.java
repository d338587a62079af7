package com.norvino.spanishtoenglishdictionary.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.norvino.spanishtoenglishdictionary.Ads.AdIntegration;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.Keyboard.CustomKeyboard;
import com.norvino.spanishtoenglishdictionary.Keyboard.SearchListener;
import com.norvino.spanishtoenglishdictionary.NetworkConnection.NetworkChangeReceiver;
import com.norvino.spanishtoenglishdictionary.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

public class TranslationActivity   extends AdIntegration implements SearchListener {
    public Toolbar toolbar;
    public RelativeLayout iv;
    public EditText etword,ettamil;
    public Button btntrans ;
    public  boolean checked=false;
    public  TextView txt;
    public  String inputword,inputword_spanish;
    public SwitchCompat switch_compat2;
    public CustomKeyboard mCustomKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_translation);
        switch_compat2 = findViewById(R.id.switch_compat2);
        etword=findViewById(R.id.etword);
        ettamil=findViewById(R.id.ettamil);
        iv = (RelativeLayout)findViewById(R.id.iv);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtn =findViewById(R.id.txtn);
        txt=findViewById(R.id.txt);

        btntrans=findViewById(R.id.btntrans);

        /*Keyboard disable default*/
        switch_compat2.setChecked(false);


        mCustomKeyboard  = new CustomKeyboard(this, R.id.keyboardview, R.xml.qwerty,this );
        ImageView img_back = findViewById(R.id.img_back);
        txtn.setText("Translation");
        super.showAdd(TranslationActivity.this,(LinearLayout) findViewById(R.id.ad_parent_index));

        /*Enabling Spanish keyboard with enableing the Switch,*/
        switch_compat2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch sets both the visible field and the direction used on click. When
                // checked, the ettamil text is sent with source "es". When unchecked, the etword
                // text is sent with source "en".
                if (isChecked){
                    mCustomKeyboard.registerEditText(ettamil);
                    checked=true;
                    etword.setVisibility(View.INVISIBLE);
                    ettamil.setVisibility(View.VISIBLE);
                }else {
                    checked=false;
                    etword.setVisibility(View.VISIBLE);
                    ettamil.setVisibility(View.INVISIBLE);
                    mCustomKeyboard.hideCustomKeyboard();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final InputMethodManager imm = ((InputMethodManager) TranslationActivity.this
                        .getSystemService( Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
                finish();
            }
        });

        /*getting net Available or not*/
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is sampled once here. The offline banner below reflects only this moment
        // and is not updated on this screen afterwards.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            NetworkChangeReceiver.networkcheck = true;
        } else {
            NetworkChangeReceiver.networkcheck = false;
        }

        /*Showing explanation on UI network unavailble */
        if (NetworkChangeReceiver.networkcheck) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }
        /* Translate button on click listner*/
        btntrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before the request so that a failure leaves the result blank instead of
                // showing the previous translation.
                txt.setText("");
                inputword=etword.getText().toString();

                // Reads the shared static flag at click time, not the snapshot taken in onCreate,
                // so any later change to it decides whether a request is attempted.
                if (NetworkChangeReceiver.networkcheck) {

                    if (checked){
                        mCustomKeyboard.registerEditText(ettamil);
                        inputword_spanish=ettamil.getText().toString();
                        new HttpAsyncTask().execute("es","en",inputword_spanish);
                    }else {

                        new HttpAsyncTask().execute("en","es",inputword);
                    }



                } else {
                    Toast.makeText(TranslationActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private String callUrlAndParseResult(String langFrom, String langTo, String word) throws Exception {

        // Relaxes the thread policy for the calling thread so the blocking network read below does
        // not trip StrictMode. The caller is HttpAsyncTask's background thread, so the screen does
        // not wait for the request.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Only the query word is percent-encoded. The language codes are inserted as given, so
        // they must already be URL-safe.
        String url = AppController.serverUrl("https://translate.googleapis.com/translate_a/single?" +
                "client=gtx&" +
                "sl=" + langFrom +
                "&tl=" + langTo +
                "&dt=t&q=" + URLEncoder.encode(word, "UTF-8"));

        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestProperty("User-Agent", "Mozilla/5.0");

        // getInputStream throws for an error response. readLine strips line breaks, which is
        // harmless for the single JSON document expected here.
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        return parseResult(response.toString());
    }
    /**
     * Expects nested JSON arrays and joins the first element of each array inside the first array,
     * one per sentence. For input [[["a","b"],["c","d"]]] it returns "ac". An empty array or a
     * non-array element throws, which HttpAsyncTask catches.
     */
    private String parseResult(String inputJson) throws Exception {

        JSONArray jsonArray = new JSONArray(inputJson);
        JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);
        String result = "";
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONArray jsonArray3 = (JSONArray) jsonArray2.get(i);
            result += jsonArray3.get(0).toString();
        }
        return result;
    }

    /**
     * Translates args[2] from args[0] to args[1] off the main thread and shows the result. A
     * failed request or reply leaves the result blank and says so.
     */
    public class HttpAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                return callUrlAndParseResult(args[0], args[1], args[2]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String word) {
            if (word == null) {
                Toast.makeText(TranslationActivity.this, "Translation failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("word", ""+word);
            txt.setVisibility(View.VISIBLE);
            txt.setText(word);
        }
    }

    @Override
    public void onBackPressed() {
        // While the custom keyboard is showing, Back only hides it. When the keyboard is already
        // hidden, Back closes the screen as usual.
        if( !mCustomKeyboard.isCustomKeyboardVisible() )
            super.onBackPressed();
        mCustomKeyboard.hideCustomKeyboard();
    }

    @Override
    public void searchResult(String text) {

    }
}
